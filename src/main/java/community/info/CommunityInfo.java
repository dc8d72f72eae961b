/*
 * Declares accessors for a community's id and name and for three boolean role flags.
 */
package community.info;

public interface CommunityInfo {
    String getCommunityId();

    String getCommunityName();

    boolean isAdmin();

    boolean isManagement();

    boolean isMenber();
}
