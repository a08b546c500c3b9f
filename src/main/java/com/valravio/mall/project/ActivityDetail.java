/*
 * Shows one project's first image, title, view count and description, loaded by the id extra, and
 * starts the pay dialog for that project. The pay button is wired before the request, so it works
 * while details are still loading, and it forwards the same id as projectId. A response without
 * info shows the data-error dialog and closes the screen.
 */
package com.valravio.mall.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valravio.mall.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.index.info.InfoIndexTravelDetails;
import com.velnemex.index.info.InfoIndexTravelDetailsInfo;
import com.velnemex.index.port.PortIndex;

import java.util.List;

/**
 * 项目详情：图片、名称、浏览次数和介绍，支付定金
 */
public class ActivityDetail extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        setTitleText("详情");

        final String projectId = getIntent().getStringExtra("id");

        findViewById(R.id.project_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The dialog is opened by class name in this app's package, so this module needs
                // no direct reference to its class.
                intent.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.ProjectPayDialog");
                intent.putExtra("projectId", projectId);
                startActivity(intent);
            }
        });

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", projectId);
        ToolsHttp.post(context, PortIndex.TRAVEL_DETAILS, map, new HttpCallback<InfoIndexTravelDetails>() {
            @Override
            public void onSuccess(int state, String msg, InfoIndexTravelDetails result) {
                InfoIndexTravelDetailsInfo project = result.getInfo();
                // Stops before any view is filled; showDataErrorMustFinish closes the activity
                // from the dialog button.
                if (null == project) {
                    showDataErrorMustFinish();
                    return;
                }
                List<String> imgs = project.getImgs();
                // Only the first image is loaded, and an empty list leaves the image view
                // unchanged.
                if (!imgs.isEmpty())
                    ToolsImage.loader(context, imgs.get(0), findViewById(R.id.project_image));
                ((TextView) findViewById(R.id.project_title)).setText(project.getTitle());
                ((TextView) findViewById(R.id.project_view)).setText("浏览 " + project.getView());
                ((TextView) findViewById(R.id.project_desc)).setText(project.getDesc());
            }
        });
    }
}
