/*
 * Provides a form to add a new work entry or edit an existing one, depending on whether a
 * WorkEntity arrived in the "work" extra. In edit mode the fields and type label are prefilled.
 * The type id comes from AddWorkDialog. On save the inputs are checked in order, then either
 * updateWroks or addWroks is called. workEntity decides the mode and is shared by onClick and the
 * add callbacks, which set it back to null when an add does not succeed.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavex.actor.R;
import com.cytavex.actor.bean.MovieTypeBean;
import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.WorkEntity;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.dialog.AddWorkDialog;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.ActorHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class UserAddWorkActivity extends BaseActivity {

    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.leftTv)
    TextView leftTv;
    @BindView(R.id.addTv)
    TextView addTv;
    @BindView(R.id.videoNameEt)
    EditText videoNameEt;
    @BindView(R.id.roleNameEt)
    EditText roleNameEt;
    @BindView(R.id.directorNameEt)
    EditText directorNameEt;
    @BindView(R.id.actorsNameEt)
    EditText actorsNameEt;

    /**
     * Null means the next save adds a new entry; non-null means it updates this entry. A failed
     * add resets it to null.
     */
    WorkEntity workEntity;
    /**
     * Stays -1 until a type is chosen or prefilled. The check type < 1 also rejects an id of 0.
     */
    int type = -1;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, UserAddWorkActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The work is passed as a Serializable extra under "work", which onCreate reads back.
     */
    public static void launch(Context activity, WorkEntity work) {
        Intent intent = new Intent(activity, UserAddWorkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("work", work);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_add_work);
        ButterKnife.bind(this);
        // Null when the activity was started with the one-argument launch, which leaves the form
        // empty and in add mode.
        workEntity = (WorkEntity) getIntent().getSerializableExtra("work");
        if (workEntity != null) {
            videoNameEt.setText(workEntity.getMovieName());
            roleNameEt.setText(workEntity.getRoleName());
            directorNameEt.setText(workEntity.getDirectorName());
            actorsNameEt.setText(workEntity.getCooperationActor());
            // Prefilling type lets an edit pass the type check without reopening the dialog.
            type = workEntity.getMovieTypeId();
            addTv.setText(MovieTypeBean.getMoviesTypeName(workEntity.getMovieTypeId()));
        }
    }

    @OnClick({R.id.rightTv, R.id.leftTv, R.id.addTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rightTv:
                // Fields are checked in order: type, then name, role, director, actors. The first
                // failure shows a toast and stops the save. Text is not trimmed, so a value of
                // spaces counts as filled.
                if (type < 1) {
                    ToastUtil.show("请选择影片类型");
                    return;
                }

                String name = videoNameEt.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("请填写影片名称");
                    return;
                }

                String role = roleNameEt.getText().toString();
                if (TextUtils.isEmpty(role)) {
                    ToastUtil.show("请填写作品饰演的角色");
                    return;
                }

                String dire = directorNameEt.getText().toString();
                if (TextUtils.isEmpty(dire)) {
                    ToastUtil.show("请填写导演名称");
                    return;
                }
                String actor = actorsNameEt.getText().toString();
                if (TextUtils.isEmpty(actor)) {
                    ToastUtil.show("请填写合作演员名称");
                    return;
                }

                // In edit mode the existing entity is changed in place before sending, so its id
                // and actor id are kept.
                if (workEntity != null) {
                    workEntity.setMovieName(name);
                    workEntity.setCooperationActor(actor);
                    workEntity.setDirectorName(dire);
                    workEntity.setRoleName(role);
                    workEntity.setMovieTypeId(type);
                    updateWroks(workEntity);
                } else {
                    workEntity = new WorkEntity();
                    // A new entry takes its actor id from the logged-in user.
                    workEntity.setActorId(UserCenter.getUser().getId());
                    workEntity.setMovieName(name);
                    workEntity.setCooperationActor(actor);
                    workEntity.setDirectorName(dire);
                    workEntity.setRoleName(role);
                    workEntity.setMovieTypeId(type);
                    addWroks(workEntity);
                }
                break;

            case R.id.leftTv:
                finish();
                break;
            case R.id.addTv:
                // The dialog callback updates both the label and type, so the next save uses the
                // picked id.
                AddWorkDialog.show(this, new AddWorkDialog.WorkCallBack() {
                    @Override
                    public void onSelect(int id, String title) {
                        addTv.setText(title);
                        type = id;
                    }
                });
                break;
        }
    }


    public void addWroks(WorkEntity work) {

        DialogTools.showWaittingDialog(this);
        ActorHttpMethod.addWorks(work, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new
                TypeToken<ResultEntity>() {
                }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                super.onResponse(result);
                DialogTools.closeWaittingDialog();
                // Status 0 means saved, and the screen closes; any other status keeps the form
                // open with the server message.
                if (result.getStatus() == 0) {
                    ToastUtil.show("保存成功");
                    finish();
                } else {
                    // Not created, so the next save adds it again.
                    workEntity = null;
                    ToastUtil.show(result.getMsg());
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                // On a network failure the entity is reset as well, so retrying goes through
                // addWroks again.
                workEntity = null;
                ToastUtil.show("保存失败，请检测网络");
            }
        });
    }

    public void updateWroks(WorkEntity work) {

        DialogTools.showWaittingDialog(this);
        ActorHttpMethod.updateWorks(work, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new
                TypeToken<ResultEntity>() {
                }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                super.onResponse(result);
                DialogTools.closeWaittingDialog();
                // On an update failure workEntity is kept, so the next save sends another update
                // with the edited values.
                if (result.getStatus() == 0) {
                    ToastUtil.show("修改成功");
                    finish();
                } else {
                    ToastUtil.show(result.getMsg());
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                DialogTools.closeWaittingDialog();
                ToastUtil.show("修改失败，请检测网络");
            }
        });
    }
}
