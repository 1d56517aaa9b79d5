/*
 * Shows the list of common questions and opens each answer's page in WebViewActivity. initView
 * sets the layout and calls HttpRequest.onclick with code 23000 and the label for common
 * questions. initData sets the title, builds the partly coloured prompt under the list, creates
 * the adapter over an empty list and requests the questions. initlistener then wires the rows, the
 * back arrow and the prompt, and it needs the adapter that initData creates.
 */
package com.melmevik.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.adapt.QuestionListAdapt;
import com.melmevik.bean.QusetionBean;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity {


    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.titletextview)
    TextView titletextview;

    @BindView(R.id.tv_other)
    TextView tvOther;

    @BindView(R.id.explv)
    ExpandableListView explv;

    @BindView(R.id.recyleview)
    RecyclerView recyleview;


    private QuestionListAdapt adapt;

    private List<QusetionBean> list;

    @Override
    protected void initlistener() {
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder,View parentView, int position) {
                Intent intent = new Intent(QuestionActivity.this, WebViewActivity.class);
                intent.putExtra("url",list.get(position).getInfo_url());
                startActivity(intent);
            }
        });
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog says the wanted server region was not found and offers online
                // customer service, with a dismiss button labelled "got it".
                PopupDialog.create(QuestionActivity.this, "", "未找到想要的区服，联系在线客服", true, "在线客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The contact address is read from preferences under Constant.CONTACT and
                        // opened as a URI in a new task, so it must hold a full URI that an
                        // installed app can view.
                        String  contact = PreferencesUtils.getString(QuestionActivity.this, Constant.CONTACT);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(contact);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                },  "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_questionanswer);
        ButterKnife.bind(this);
        HttpRequest.onclick(this, "23000", "常见问题", null);

    }

    @Override
    protected void initData() {
        leftimageview.setVisibility(View.VISIBLE);
        titletextview.setText(getString(R.string.question));
        // Only the feedback part is wrapped in a font tag, so after Html.fromHtml the leading text
        // keeps the view's colour and the feedback part shows in #00c2ba.
        String feedback ="<font color=\"#00c2ba\">"+getString(R.string.feedbackme)+"</font>";
        String text=getString(R.string.noqusetion)+feedback;
        tvOther.setText(Html.fromHtml(text));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(manager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        list = new ArrayList<>();
        adapt = new QuestionListAdapt(this, R.layout.activity_question_item, list);
        recyleview.setAdapter(adapt);
        HttpRequest.getQuestionList(this, new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                // An empty or null body becomes an empty array, since Gson returns null for it and
                // list.addAll(null) would throw.
                if (data == null || data.isEmpty()) data = "[]";
                Gson gson = new Gson();
                list.addAll(gson.fromJson(data, new TypeToken<List<QusetionBean>>() {
                }.getType()));
                // list was created empty just before the request, so it holds only this reply, and
                // the adapter gets each question once.
                adapt.addAll(list);
            }

            @Override
            public void OnFail(String data, int type) {

            }
        });
    }
}
