/*
 * Builds one light and one dark tab config, loading each in turn, and keeps them in public fields.
 * Alias and source lookups are answered from the light config. getInstance creates the shared
 * instance lazily on its first call.
 */
package host.tab;

public class TabManager {
  public static TabManager instance = null;

  public TabConfig lightTabs;

  public TabConfig darkTabs;


  private void initConfigs() {
    lightTabs = new LightTabConfig();
    lightTabs.loadResources();
    darkTabs = new DarkTabConfig();
    darkTabs.loadResources();
  }

  public TabManager() {
    initConfigs();
  }

  /**
   * Being synchronized means concurrent first calls create only one shared instance. The public
   * constructor still builds separate instances outside this path.
   */
  public static synchronized TabManager getInstance() {
    if (instance == null) {
      instance = new TabManager();
    }
    return instance;
  }

  /**
   * Both lookups delegate to lightTabs, so the dark config is never used for these answers.
   */
  public String getAlias(int position) {
    return lightTabs.getAlias(position);
  }

  public String getSource(int position) {
    return lightTabs.getSource(position);
  }


}
