/*
 * Main screen with one tab per entry of a title array. Tab i shows the fragment whose class name
 * is entry i of a second array; that fragment is created on first selection and tagged with its
 * index. Switching tabs hides every created fragment and then shows or adds the chosen one, so
 * fragments keep their state. The starting tab comes from an int extra in the launching intent.
 */
package com.velnemex.base.user.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.tools.skip.SkipData;
import com.velnemex.base.tools.skip.ToolsSkip;

/**
 * 主界面：底部标签切换各模块页面（标题和页面类名见 res/values/arrays.xml）
 */
public class WannooMainActivity extends BaseActivity {

    private TabLayout mTab;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_main);

        String[] titles = getResources().getStringArray(R.array.wannoo_main_tab_titles);
        // Sized by the titles, so the class-name array must have at least as many entries.
        fragments = new Fragment[titles.length];
        mTab = findViewById(R.id.wannoo_main_tab);
        for (String title : titles) {
            // Tabs are added unselected, so no selection event fires before the listener is
            // attached.
            mTab.addTab(mTab.newTab().setText(title), false);
        }
        if (null != savedInstanceState) {
            // 重建时找回恢复的页面，不再重复添加
            for (int i = 0; i < fragments.length; i++) {
                // After recreation the FragmentManager has already re-added the fragments under
                // their index tags; any still missing stay null and are created on demand.
                fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            }
        }
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        selectTab(getIntent());
    }

    private void selectTab(Intent intent) {
        int position = intent.getIntExtra(SkipData.DATA, 0);
        // Out-of-range values fall back to the first tab, so an extra of 5 with four tabs selects
        // tab 0.
        if (position < 0 || position >= fragments.length) {
            position = 0;
        }
        mTab.getTabAt(position).select();
    }

    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (null != fragment) {
                transaction.hide(fragment);
            }
        }
        if (null == fragments[position]) {
            String[] classes = getResources().getStringArray(R.array.wannoo_main_tab_fragments);
            fragments[position] = ToolsSkip.getFragment(context, classes[position]);
            transaction.add(R.id.wannoo_main_content, fragments[position], String.valueOf(position));
        } else {
            transaction.show(fragments[position]);
        }
        // Allows the commit even after state is saved, at the cost of losing this change if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
