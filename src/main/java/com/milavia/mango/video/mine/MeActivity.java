/*
 * Hosts MineFragment inside R.id.container and wires a back control that acts like the system back
 * action.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.base.BaseActivity;
import com.nxtools.video.lemon.R;

public class MeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // commitAllowingStateLoss commits the replacement even if the activity state was already
        // saved. In that case the change may be lost when the state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MineFragment.newInstance()).commitAllowingStateLoss();
        findViewById(R.id.back).setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        a_2.e(view);
        onBackPressed();
    }
}
