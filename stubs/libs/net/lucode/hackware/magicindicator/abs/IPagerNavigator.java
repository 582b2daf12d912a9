// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written for this app.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it is told which page is selected. */
public interface IPagerNavigator {
    void onPageSelected(int position);
}
