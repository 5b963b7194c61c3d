package picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.address.JsonAddressParser;

/**
 * Stand-in for AndroidPicker's AddressPicker (not served; the program names it
 * picker.AddressPickerDialog): province, city and county wheels over the address data
 * (china_address.json beside this class, read with the program's JsonAddressParser), shown in a
 * dialog; the confirmed choice goes to the listener. Level 0 shows all three wheels, 1 province and
 * city.
 */
public class AddressPickerDialog {

    private final Activity activity;
    private int level;
    private OnAddressPickedListener listener;

    public AddressPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        List<ProvinceEntity> provinces = new JsonAddressParser().parseData(readData());
        LinearLayout wheels = new LinearLayout(activity);
        NumberPicker provinceWheel = addWheel(wheels);
        NumberPicker cityWheel = addWheel(wheels);
        NumberPicker countyWheel = level == 0 ? addWheel(wheels) : null;
        Runnable linkCounties = () -> {
            if (countyWheel != null) {
                fill(countyWheel, provinces.get(provinceWheel.getValue()).getCityList()
                        .get(cityWheel.getValue()).getCountyList());
            }
        };
        fill(provinceWheel, provinces);
        fill(cityWheel, provinces.get(0).getCityList());
        linkCounties.run();
        provinceWheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            fill(cityWheel, provinces.get(newValue).getCityList());
            linkCounties.run();
        });
        cityWheel.setOnValueChangedListener((picker, oldValue, newValue) -> linkCounties.run());
        PickerDialog.show(activity, wheels, 0, () -> {
            if (listener != null) {
                ProvinceEntity province = provinces.get(provinceWheel.getValue());
                CityEntity city = province.getCityList().get(cityWheel.getValue());
                CountyEntity county = countyWheel == null ? null : city.getCountyList().get(countyWheel.getValue());
                listener.a(province, city, county);
            }
        });
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the areas' names on the wheel, the first one selected. */
    private static void fill(NumberPicker wheel, List<? extends AddressEntity> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    private static String readData() {
        try (InputStream in = AddressPickerDialog.class.getResourceAsStream("china_address.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("address data unreadable", e);
        }
    }
}
