/*
 * Shows the about screen. onCreate fetches views through a per-activity id cache and wires the
 * title bar's back icon to close the screen. It shows the app version name with a "V" in front and
 * attaches click handlers to three views. One row starts a view intent for a custom-scheme URI,
 * one uses a shared listener with an empty onClick, and the role text opens the rules web page
 * through a shared router listener.
 */
package sina.health.user.ui.set;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldania.health.commonlibrary.widgets.DoctorTitleBar;
import com.brivonex.doctor.sdk.utils.VersionUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import sina.health.user.R;
import sina.health.user.ui.BaseUserActivity;

/**
 * @描述 关于
 */
public final class AboutActivity extends BaseUserActivity {
    @Override
    public int getLayoutId() {
        return R.layout.user_activity_about;
    }

    /**
     * Maps Integer view ids to views. It is created on the first lookup and kept for the
     * activity's lifetime.
     */
    private HashMap _$_findViewCache;

    @Override
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        // A null result is stored too, but a null from the map counts as a miss, so an id with no
        // view is looked up again on every call.
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoctorTitleBar doctorTitleBar = (DoctorTitleBar) _$_findCachedViewById(R.id.titleBar);
        // Throws with the given name if the layout has no titleBar view, so a layout change fails
        // here instead of at the later click wiring.
        Intrinsics.checkExpressionValueIsNotNull(doctorTitleBar, "titleBar");
        doctorTitleBar.getCommonLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        String c = VersionUtils.getVersionName(context);
        TextView textView = (TextView) _$_findCachedViewById(R.id.textViewVersion);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textViewVersion");
        textView.setText("V" + c);
        ((LinearLayout) _$_findCachedViewById(R.id.layoutWeChatPublich)).setOnClickListener(WeChatClickListener.INSTANCE);
        ((LinearLayout) _$_findCachedViewById(R.id.layoutWeibo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Create the Intent, set the Action and pass the Data.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("sinaweibo://userinfo?nick=ExampleClinic"));

                // Start the Activity
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles the scheme; ignore the tap.
                }
            }
        });
        ((TextView) _$_findCachedViewById(R.id.textViewRole)).setOnClickListener(RulesClickListener.INSTANCE);
    }
}
