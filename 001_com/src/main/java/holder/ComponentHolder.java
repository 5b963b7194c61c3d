/*
 * Creates one CoreComponent and shares it with the speech and report components built after it.
 */
package holder;

import androidx.annotation.NonNull;

import com.meltara.speech.d0.b_2;

import components.ReportComponent;
import components.UtilsComponent;
import core.CoreComponent;

public class ComponentHolder {

    public CoreComponent core;
    public b_2 speech;
    public UtilsComponent utils;
    public ReportComponent report;

    public ComponentHolder() {
        core = new CoreComponent();
        speech = new b_2(core);
        utils = new UtilsComponent();
        report = new ReportComponent(core);
    }

    public @NonNull CoreComponent getCore() {
       // A core recreated here is not handed on to speech or report; they keep the original
       // instance.
       if (core == null) {
           core = new CoreComponent();
       }
        return core;
    }

}
