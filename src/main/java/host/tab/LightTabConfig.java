/*
 * Light-theme tab setup. The constructor loads the light title color list, and loadResources fills
 * the source and alias arrays from string-array resources. The two position lookups read those
 * arrays afterwards. Calling getSource or getAlias before loadResources hits a null array.
 */
package host.tab;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import host.route.ArrayRes;
import app.host.resources.ColorRes;
import host.route.SelectorRes;
import c.g.a.b.b1.w.AppContext;

import java.util.HashMap;

public class LightTabConfig implements TabConfig {

  /**
   * This is set in the constructor from the light title selector and is not reassigned here.
   */
  public ColorStateList titleColor;

  public String[] sources;

  public String[] aliases;

  public LightTabConfig() {
    titleColor = AppContext.getContext().getResources().getColorStateList(ColorRes.host_tab_title_selector);
    new HashMap<>();
  }

  @Override
  public String getSource(int position) {
    // Only positions from 0 through sources.length-1 return a value. For example, with four
    // entries, positions -1 and 4 both return null.
    if (position > -1 && position < sources.length) {
      return sources[position];
    }
    return null;
  }

  @Override
  public void loadResources() {
    Resources res = AppContext.getContext().getResources();
    // titles and tab icons are loaded but not kept
    res.getStringArray(ArrayRes.host_tab_title);
    res.getDrawable(SelectorRes.host_tab_home_selector);
    res.getDrawable(SelectorRes.host_tab_knowledge_selector);
    // This set loads five icon selectors, one more than the dark set, including a video selector.
    res.getDrawable(SelectorRes.host_tab_video_selector);
    res.getDrawable(SelectorRes.host_tab_center_selector);
    res.getDrawable(SelectorRes.host_tab_me_selector);
    sources = res.getStringArray(ArrayRes.host_tab_src);
    aliases = res.getStringArray(ArrayRes.host_tab_alias);
  }

  @Override
  public String getAlias(int position) {
    if (position > -1 && position < aliases.length) {
      // An out-of-range position gives null rather than an exception, checked against the alias
      // array's length.
      return aliases[position];
    }
    return null;
  }

}
