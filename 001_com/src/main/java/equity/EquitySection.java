package equity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.cysaro.android.bean.IconBean;

/**
 * A row of the sectioned equity list: a header holding its title, or an icon.
 */
public class EquitySection implements SectionEntity {
    private final boolean header;
    private final Object item;

    public EquitySection(String title) {
        this.header = true;
        // A header keeps its title in item, so getItem returns a String for headers and an
        // IconBean otherwise.
        this.item = title;
    }

    public EquitySection(IconBean icon) {
        this.header = false;
        this.item = icon;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public Object getItem() {
        return item;
    }
}
