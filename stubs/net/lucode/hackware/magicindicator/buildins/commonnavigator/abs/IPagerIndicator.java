// Stand-in for the MagicIndicator library's IPagerIndicator: the mark drawn under the selected
// tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    /** The selected title spans left..right (pixels, in the indicator's own coordinates). */
    void onTitleBoundsChanged(int left, int right);
}
