package picker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.address.JsonAddressParser;

/**
 * Picks a province and city (level 1), or a province, city and county (level 2), from the
 * address data in the app's assets (china_address.json).
 */
public class AddressPickerDialog {
    private final Activity activity;
    private int level = 2;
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
        List<ProvinceEntity> provinces = new JsonAddressParser().parseData(readAssets());
        List<Object[]> choices = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (ProvinceEntity province : provinces) {
            for (CityEntity city : province.getCityList()) {
                List<CountyEntity> counties = city.getCountyList();
                if (level == 1 || counties == null || counties.isEmpty()) {
                    choices.add(new Object[]{province, city, counties == null || counties.isEmpty() ? null : counties.get(0)});
                    labels.add(province.getName() + " " + city.getName());
                } else {
                    for (CountyEntity county : counties) {
                        choices.add(new Object[]{province, city, county});
                        labels.add(province.getName() + " " + city.getName() + " " + county.getName());
                    }
                }
            }
        }
        new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    Object[] choice = choices.get(which);
                    if (listener != null) {
                        listener.a((ProvinceEntity) choice[0], (CityEntity) choice[1], (CountyEntity) choice[2]);
                    }
                })
                .show();
    }

    private String readAssets() {
        try (InputStream in = activity.getAssets().open("china_address.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "[]";
        }
    }
}
