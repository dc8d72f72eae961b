package host.route.base.login.model;

/**
 * How the login page is opened: the address to open after signing in, whether the main page
 * follows, whether the login page starts a new task (the user can't go back), the result code the
 * page reports, and the school domain to sign in to.
 */
public class LoginParams {
    public String uri;
    public boolean jumpToMain = true;
    public boolean newTask;
    public String resultCode = "";
    public String schoolDomain = "";
}
