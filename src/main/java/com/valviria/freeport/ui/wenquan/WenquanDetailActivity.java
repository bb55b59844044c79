/*
 * Shows one questionnaire, lets the user fill it in and submits the answers. initView() reads the
 * id extra and wires the buttons. loadData() fetches the questionnaire, keeps it in the
 * questionnaire field, picks the panel with showStateView() and builds one question view per
 * question into ll_content. On submit the form views are read back in order, answers are written
 * into the same Questionnaire object, and the whole object is posted with the id and user id.
 * showStateView() switches between the form and a result panel with an icon, two lines of text and
 * a retry button.
 */
package com.valviria.freeport.ui.wenquan;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.wenquan.AnswerData;
import com.valviria.freeport.bean.wenquan.QuestionData;
import com.valviria.freeport.bean.wenquan.QuestionUpData;
import com.valviria.freeport.bean.wenquan.Questionnaire;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.DateUtils;
import com.valviria.freeport.util.StatusBarUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.mvp.model.CommonModel;
import com.valviria.freeport.ui.base.BaseActivity;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class WenquanDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.imv_info)
    ImageView imv_info;
    @BindView(R.id.tv_info_1)
    TextView tv_info_1;
    @BindView(R.id.tv_info_2)
    TextView tv_info_2;
    @BindView(R.id.ll_jieguo)
    LinearLayout ll_jieguo;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.btn_replay)
    Button btn_replay;

    /**
     * Read from the "id" extra; used both to load the questions and as the id of the submission.
     */
    private String questionId;
    /**
     * Null until a load succeeds. On submit, each question's answers list is overwritten with the
     * user's answers.
     */
    private Questionnaire questionnaire;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wenquan_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBar(this);
        questionId = getIntent().getStringExtra("id");
        titleBar.getLeftGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the form hidden a result panel is showing, so back finishes at once; while
                // the form is visible, the user must confirm leaving in a dialog.
                if (scroll_view.getVisibility() == View.GONE) {
                    finish();
                } else {
                    new AlertDialog.Builder(WenquanDetailActivity.this)
                            .setMessage("确定不参与调查问卷了么?")
                            .setPositiveButton("不参与", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            }).setNegativeButton("继续填写", null)
                            .create()
                            .show();
                }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status 1 can be submitted, which matches when loadData() enables the
                // button.
                if (questionnaire == null || questionnaire.getStatus() != 1) return;
                // Child i of ll_content is read as the view for question i. This relies on
                // showQuestionnaire() having added one view per question, in list order.
                int count = ll_content.getChildCount();
                for (int i = 0; i < count; i++) {
                    ViewGroup group = (ViewGroup) ll_content.getChildAt(i);
                    // second child holds either the text input or the list of options
                    View target = group.getChildAt(1);
                    // A fill-in answer becomes a one-element list holding the typed text; empty
                    // text is accepted.
                    if (target instanceof EditText) {
                        List<String> answers = new ArrayList<>();
                        answers.add(((EditText) target).getText().toString());
                        questionnaire.getData().get(i).setAnswers(answers);
                    } else {
                        ViewGroup parent = (ViewGroup) target;
                        int childCount = parent.getChildCount();
                        List<String> optionIds = new ArrayList<>();
                        // Dividers between options are plain Views and fail the CompoundButton
                        // check. Each checked button adds its tag, which is the option id set in
                        // addAnswerOptions().
                        for (int j = 0; j < childCount; j++) {
                            View childView = parent.getChildAt(j);
                            if (childView instanceof CompoundButton) {
                                boolean isCheck = ((CompoundButton) childView).isChecked();
                                if (isCheck) {
                                    optionIds.add((String) childView.getTag());
                                }
                            }
                        }
                        Logger.d((i + 1) + "这道题的选项" + optionIds);
                        // A choice question with nothing checked stops the submit with a toast.
                        // Earlier questions keep the answers already written: with three questions
                        // and the second unanswered, question 1 is updated and the loop returns at
                        // i = 1.
                        if(optionIds.size()<1){
                            showToast("请完整填写问卷");
                            return;
                        }
                        // The chosen option ids replace the list that held each option's JSON at
                        // load time. The option views already built are unaffected.
                        questionnaire.getData().get(i).setAnswers(optionIds);
                    }
                }
                // The payload carries the questionnaire id, the current user id and the whole
                // questionnaire with its answers.
                QuestionUpData upData = new QuestionUpData();
                upData.setId(questionId);
                upData.setUser_id(UserUtils.getUserId());
                upData.setData(questionnaire);
                HttpManager.getInstance().subscribe(new CommonModel().submit_questionnaire(upData),
                        new HttpObserver2<HttpResult>(getLoadingDialog()) {
                            @Override
                            protected void onSuccess(HttpResult httpResult) {
                                // Success shows the server message as a toast and then the success
                                // panel. Failure shows the failure panel with the message and a
                                // retry button.
                                if (httpResult.isSuccess()) {
                                    showToast(httpResult.getMessage());
                                    showStateView(-2, "");
                                } else {
                                    showStateView(-1, httpResult.getMessage());
                                }
                            }
                        });
            }
        });
        btn_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry only shows the form again. Nothing rebuilds it, so typed text and checked
                // options remain and the user can submit again.
                showStateView(0, "");
            }
        });
    }

    @Override
    protected void loadData() {
        HttpManager.getInstance().subscribe(new CommonModel().get_questionnaire_question_list(questionId),
                new HttpObserver2<HttpResult>(getLoadingDialog()) {
                    @Override
                    protected void onSuccess(HttpResult data) {
                        questionnaire = data.parseObject(Questionnaire.class);
                        // questionnaire_status picks the panel, while getStatus() below sets the
                        // button; the server message reaches the screen only for state -1.
                        if (questionnaire != null) showStateView(questionnaire.getQuestionnaire_status(),data.getMessage());
                        // Called even for null, which just clears the form.
                        showQuestionnaire(questionnaire);
                        // The button is enabled only for status 1; statuses other than 0, 1 and 2
                        // leave its text unchanged.
                        btn_ok.setEnabled(questionnaire != null && questionnaire.getStatus() == 1);
                        if (questionnaire != null) {
                            if (questionnaire.getStatus() == 0) {
                                btn_ok.setText("即将开始");
                            } else if (questionnaire.getStatus() == 1) {
                                btn_ok.setText("提交");
                            } else if (questionnaire.getStatus() == 2) {
                                btn_ok.setText("已结束");
                            }
                        }
                    }
                });
    }

    private void showQuestionnaire(Questionnaire qs) {
        try {
            // Views from an earlier load are removed first, so questions are not added twice.
            ll_content.removeAllViews();
            if (qs == null) {
                return;
            }
            tv_title.setText(qs.getName());
            // Start and end times are formatted as yyyy.MM.dd and joined with a dash.
            tv_time.setText(DateUtils.formatDate(qs.getStart_time(), "yyyy.MM.dd") + " - " + DateUtils.formatDate(qs.getEnd_time(), "yyyy.MM.dd"));
            // An exception while building, for example a null question list, is caught below and
            // leaves the views added so far.
            for (QuestionData qd : qs.getData()) {
                addQuestionView(qd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addQuestionView(QuestionData qd) {
        View qv = null;
        // Type 0 is single choice, 1 is multiple choice and 2 is fill in the blank; any other type
        // adds no view.
        if (qd.getType() == 0) {
            qv = LayoutInflater.from(this).inflate(R.layout.include_question_single, ll_content, false);
            TextView tv_name = qv.findViewById(R.id.tv_title);
            tv_name.setText(qd.getName() + " (单选)");
            // Option buttons go into this layout's ll_answers container.
            ViewGroup ll_answers = qv.findViewById(R.id.ll_answers);
            addAnswerOptions(ll_answers, qd);
        } else if (qd.getType() == 1) {
            qv = LayoutInflater.from(this).inflate(R.layout.include_question_multi, ll_content, false);
            TextView tv_name = qv.findViewById(R.id.tv_title);
            tv_name.setText(qd.getName() + " (多选)");
            ViewGroup ll_answers = qv.findViewById(R.id.ll_answers);
            addAnswerOptions(ll_answers, qd);
        } else if (qd.getType() == 2) {
            // The fill-in layout gets only its title; its input comes from the layout itself.
            qv = LayoutInflater.from(this).inflate(R.layout.include_questiom_fill_in_blank, ll_content, false);
            TextView tv_name = qv.findViewById(R.id.tv_title);
            tv_name.setText(qd.getName());
        }
        if (qv == null) {
            return;
        }
        ll_content.addView(qv);
    }

    private void addAnswerOptions(ViewGroup parent, QuestionData qd) {
        List<String> datas = qd.getAnswers();
        for (String data : datas) {
            // Each entry is parsed as JSON. The option id becomes the button tag that is read back
            // on submit, and the name becomes its label.
            AnswerData ad = JSON.parseObject(data, AnswerData.class);
            CompoundButton btn;
            // Type 0 inflates the single-choice item layout; any other type reaching here gets the
            // multi-choice one.
            if (qd.getType() == 0) {
                btn = (CompoundButton) LayoutInflater.from(this)
                        .inflate(R.layout.item_answer_single, parent, false);
                btn.setTag(ad.getId());
            } else {
                btn = (CompoundButton) LayoutInflater.from(this)
                        .inflate(R.layout.item_answer_multi, parent, false);
                btn.setTag(ad.getId());
            }
            btn.setText(ad.getName());
            parent.addView(btn);
            // divider between options
            View v = new View(this);
            // Dividers fill the width and are 0.6 dp high, converted to pixels for this screen.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT,
                            CommonUtils.dp2px(this, 0.6f));
            v.setLayoutParams(lp);
            v.setBackgroundColor(0xFFDDDDDD);
            // Each option adds two children, a button and a divider: three options make six, and
            // the trailing divider is removed below to leave five.
            parent.addView(v);
        }
        // drop the trailing divider (none without options)
        if (parent.getChildCount() > 0) parent.removeViewAt(parent.getChildCount()-1);
    }

    /**
     * Status 0 shows the form, 1 already filled, 2 expired, -1 submit
     * failed with a retry button, and -2 submit succeeded. Any other value changes nothing, and
     * info is shown only for -1.
     */
    private void showStateView(int status, String info) {
        // Every branch sets the same eight views, so a state change fully replaces the previous
        // one; only state 0 shows the form and submit button.
        if (status == 0) {
            scroll_view.setVisibility(View.VISIBLE);
            btn_ok.setVisibility(View.VISIBLE);
            ll_jieguo.setVisibility(View.GONE);
            imv_info.setImageResource(R.mipmap.my_qiandao_wingouxuan);
            tv_info_1.setText("");
            tv_info_2.setText("");
            btn_replay.setVisibility(View.GONE);
            titleBar.setCenterText("调查问卷");
        } else if (status == 1) {
            scroll_view.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            ll_jieguo.setVisibility(View.VISIBLE);
            imv_info.setImageResource(R.mipmap.my_qiandao_wingouxuan);
            tv_info_1.setText("感谢您的参与，你已填写过该问卷");
            tv_info_2.setText("");
            btn_replay.setVisibility(View.GONE);
            titleBar.setCenterText("已填写");
        } else if (status == 2) {
            scroll_view.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            ll_jieguo.setVisibility(View.VISIBLE);
            imv_info.setImageResource(R.mipmap.ic_cuowu);
            tv_info_1.setText("已过期");
            tv_info_2.setText("");
            btn_replay.setVisibility(View.GONE);
            titleBar.setCenterText("已过期");
        } else if (status == -1) {
            scroll_view.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            ll_jieguo.setVisibility(View.VISIBLE);
            imv_info.setImageResource(R.mipmap.ic_cuowu);
            tv_info_1.setText("提交失败");
            tv_info_2.setText(info);
            btn_replay.setVisibility(View.VISIBLE);
            titleBar.setCenterText("提交失败");
        } else if (status == -2) {
            // After a successful submit the form is hidden, and no button leads back to it.
            scroll_view.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            ll_jieguo.setVisibility(View.VISIBLE);
            imv_info.setImageResource(R.mipmap.my_qiandao_wingouxuan);
            tv_info_1.setText("提交成功");
            tv_info_2.setText("感谢您的参与");
            btn_replay.setVisibility(View.GONE);
            titleBar.setCenterText("提交成功");
        }
    }
}
