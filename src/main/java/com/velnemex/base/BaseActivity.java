/*
 * Base activity for the app's screens. It keeps the activity in context from onCreate on and
 * offers title text, a back-button handler, a data-error dialog that closes the screen, a short
 * snackbar and swipe-refresh setup.
 */
package com.velnemex.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsDialog;

public class BaseActivity extends AppCompatActivity {

    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses may use context only after calling super.onCreate; before that it is null.
        context = this;
    }

    /**
     * 标题栏文字（布局中引入 wannoo_title）
     */
    public void setTitleText(String title) {
        TextView text = findViewById(R.id.wannoo_title_text);
        // Layouts without the title bar are skipped without error.
        if (null != text) {
            text.setText(title);
        }
    }

    /**
     * 标题栏返回按钮（android:onClick），同返回键
     */
    public void btnFinish(View view) {
        onBackPressed();
    }

    public void showDataErrorMustFinish() {
        ToolsDialog.showHintDialog(context, "数据出错啦！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    public void showSnackbar(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    public SwipeRefreshLayout initSwipe(int id) {
        SwipeRefreshLayout swipe = findViewById(id);
        // The id must name a SwipeRefreshLayout in the current layout.
        swipe.setColorSchemeResources(R.color.wannoo_primary);
        return swipe;
    }
}
