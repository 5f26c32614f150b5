/*
 * Shows the team screen. When the view is created, it fetches a prompt text of type 6 and the
 * commission proportion for each team level, and it fills up to three name/number rows. A button
 * lets the user join the team. Replies arrive in onResult, keyed by an AllRequestName constant,
 * and every error is toasted. A successful join stores AccountType 2 and shows a dialog, and
 * either of its buttons switches the host to the team level-2 fragment.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseFragment;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptMsgRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.JoinTeamRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.JoinTeamResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.MarinesReceiptsRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.MarinesReceiptsResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTeamsIncomeInfo;

import java.util.ArrayList;
import java.util.List;

public class MyTeamFragment extends BaseFragment implements View.OnClickListener, NetworkView {
    private MainActivity activity;
    private View rootView;

    private PresenterServiceData presenter;

    /**
     * Index i in levelNameViews and in levelNumViews belongs to the same row. Both lists are
     * cleared in onCreateView so that a re-created view does not append to the old entries.
     */
    private ArrayList<TextView> levelNameViews = new ArrayList<>();
    private ArrayList<TextView> levelNumViews = new ArrayList<>();
    private TextView teamMsgView;

    private String TAG = "MyTeamFragment";
    /**
     * Read once, when the fragment instance is created.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_team, null);
        levelNameViews.clear();
        levelNumViews.clear();
        levelNameViews.add((TextView) rootView.findViewById(R.id.tvlevName0));
        levelNameViews.add((TextView) rootView.findViewById(R.id.tvlevName1));
        levelNameViews.add((TextView) rootView.findViewById(R.id.tvlevName2));
        levelNumViews.add((TextView) rootView.findViewById(R.id.tvlevNum0));
        levelNumViews.add((TextView) rootView.findViewById(R.id.tvlevNum1));
        levelNumViews.add((TextView) rootView.findViewById(R.id.tvlevNum2));
        initViews();
        setListeners();
        // Both requests are sent from onCreateView, before onActivityCreated sets activity, which
        // is why they build the presenter from mActivity.
        requestPromptMsg(6);
        requestMarinesReceipts();
        return rootView;
    }

    private void initViews() {
        teamMsgView = (TextView) rootView.findViewById(R.id.tvTeamMsg);
    }

    private void setListeners() {
        rootView.findViewById(R.id.tvAddTeam).setOnClickListener(MyTeamFragment.this);
    }

    /**
     * 收益提成
     */
    private void requestMarinesReceipts() {
        MarinesReceiptsRequest request = new MarinesReceiptsRequest();
        request.UserID = userId;
        request.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(mActivity);
        presenter.setView(this);
        try {
            presenter.sendMarinesReceipts(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取提示信息
     */
    private void requestPromptMsg(int type) {
        GetPromptMsgRequest request = new GetPromptMsgRequest();
        request.Timestamp = BaseTools.getTimestamp();
        request.type = type;
        // Sends UserID 0 rather than the stored userId.
        request.UserID = 0;
        presenter = new PresenterServiceData(mActivity);
        presenter.setView(this);
        try {
            presenter.sendGetPromptMsg(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object result, int what) {
        super.onResult(result, what);
        switch (what) {
            case AllRequestName.GET_PROMPT_MSG:
                GetPromptResponse prompt = (GetPromptResponse) result;
                // A null or empty prompt leaves the current text in place; a non-empty one is
                // shown after six spaces of indent.
                if (prompt.PromptMsg != null && !prompt.PromptMsg.equals("")) {
                    teamMsgView.setText("      " + prompt.PromptMsg);
                }
                break;
            case AllRequestName.GET_MARINES_ALL_RECEIPTS:
                MarinesReceiptsResponse marine = (MarinesReceiptsResponse) result;
                // AppTeamsIncomeInfo arrives as a JSON string, which Gson parses into one entry
                // per level.
                List<AppTeamsIncomeInfo> levelList = new Gson()
                        .fromJson(marine.AppTeamsIncomeInfo, new TypeToken<List<AppTeamsIncomeInfo>>() {
                        }.getType());
                if (levelList.size() == 0) {
                    return;
                }
                // Rows are filled only when the list fits in the three rows. Two entries fill rows
                // 0 and 1 and leave row 2 unchanged, while four or more leave every row as it was.
                if (levelList.size() <= levelNameViews.size()) {
                    for (int i = 0; i < levelList.size(); i++) {
                        levelNameViews.get(i).setVisibility(View.VISIBLE);
                        levelNumViews.get(i).setVisibility(View.VISIBLE);
                        levelNameViews.get(i).setText(levelList.get(i).Name);
                        // Concatenating with "" turns Proportion into its string form.
                        levelNumViews.get(i).setText(levelList.get(i).Proportion + "");
                    }
                }
                break;

            case AllRequestName.JOIN_TEAM:
                JoinTeamResponse joinTeamResponse = (JoinTeamResponse) result;
                showJoinResultDialog("提示", joinTeamResponse.Message, "确定");
                // AccountType 2 is stored whenever a JOIN_TEAM reply reaches onResult, whatever
                // its Message says.
                SharedPreferencesUserMgr.putInt("AccountType", 2);
                break;
        }
    }

    @Override
    public void onError(String errorMsg, int what, int errorId) {
        super.onError(errorMsg, what, errorId);
        // Toasts through activity, so errors from requests sent during onCreateView still rely on
        // onActivityCreated having run by then.
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (MainActivity) getActivity();
    }

    /**
     * 弹出提示对话框
     */
    protected void showJoinResultDialog(String title, String msg, String btnName) {

        // No dialog is shown when the host is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final HintDialog dialog = new HintDialog(activity, title, msg, btnName);
        dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Both buttons do the same thing: close the dialog and switch the host to the team
                // level-2 screen.
                activity.showTeamLevel2Fragment();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                activity.showTeamLevel2Fragment();
            }
        });
        dialog.show();
    }

    /**
     * 加入我的团队
     */
    public void joinTeam() {
        // The request uses activity, so it needs onActivityCreated to have run; the reply comes
        // back as JOIN_TEAM.
        JoinTeamRequest request = new JoinTeamRequest();
        request.Timestamp = BaseTools.getTimestamp();
        request.UserID = userId;
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendJoinTeam(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tvAddTeam is the only view this fragment registers as a click source.
            case R.id.tvAddTeam:
                joinTeam();
                break;
        }
    }

}
