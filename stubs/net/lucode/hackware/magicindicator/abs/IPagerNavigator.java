// Stand-in for the MagicIndicator library's IPagerNavigator: the view a MagicIndicator shows,
// told about page changes.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
