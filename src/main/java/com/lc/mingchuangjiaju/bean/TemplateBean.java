/*
 * A template choice (id, title) that offers its title as the picker's display text.
 */
package com.lc.mingchuangjiaju.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class TemplateBean implements IPickerViewData {

    public String id;
    public String title;
    @Override
    public String getPickerViewText() {
        return title;
    }

}
