package memberpresenter;

import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.module.member.IMemberView;

/**
 * Presenter of the member tab, which shows the level it has stored.
 */
public class MemberPresenter extends BasePresenter<IMemberView> {

    /**
     * Adds no requests of its own; only the base presenter's set-up applies.
     */
    public MemberPresenter(IMemberView view) {
        super(view);
    }
}
