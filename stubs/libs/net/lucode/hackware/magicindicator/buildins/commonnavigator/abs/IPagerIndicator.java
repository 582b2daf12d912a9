// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** The mark under the selected title (a View laid over the titles). */
public interface IPagerIndicator {
    /** The horizontal edges of the selected title, in the navigator's coordinates. */
    void onPositionChanged(int left, int right);
}
