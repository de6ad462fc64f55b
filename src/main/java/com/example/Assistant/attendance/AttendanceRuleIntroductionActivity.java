/*
 * Shows a rule's start and end times next to two editable texts, the definition and the policy,
 * filled from the intent when those extras are non-empty. Both the action-bar button and the back
 * key return the current texts to the caller before closing, so the texts go back even when
 * unchanged. For a default rule both editors are disabled.
 */
package com.example.Assistant.attendance;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

@ContentView(R.layout.activity_work_rule)
public class AttendanceRuleIntroductionActivity extends BaseActivity {

    @ViewInject(R.id.work_rule_work_time)
    TextView mWorkRuleWorkTime;
    @ViewInject(R.id.work_rule_closing_time)
    TextView mWorkRuleClosingTime;
    @ViewInject(R.id.et_work_rule_set)
    private EditText mEtWorkRuleSet;
    @ViewInject(R.id.et_work_rule_policy)
    private EditText mEtWorkRulePolicy;

    @Override
    protected void initView() {
        actionBar.setMenuFunctionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish so the caller receives it.
                setResult();
                finish();
            }
        });

        mWorkRuleWorkTime.setText(getIntent().getStringExtra("up_time"));
        mWorkRuleClosingTime.setText(getIntent().getStringExtra("down_time"));
        String definition = getIntent().getStringExtra("attendance_rule_disciplinary_definition");
        String policy = getIntent().getStringExtra("attendance_rule_loose_policy");
        if (getIntent().getBooleanExtra("is_default", false)) {
            mEtWorkRulePolicy.setEnabled(false);
            mEtWorkRuleSet.setEnabled(false);
        }
        // A null or empty extra leaves the editor as inflated.
        if (definition != null&&!definition.equals("")) {
            mEtWorkRuleSet.setText(definition);
        }
        if (policy != null&&!policy.equals("")) {
            mEtWorkRulePolicy.setText(policy);
        }
    }

    @Override
    public void onBackPressed() {
        // This must run before super.onBackPressed, which finishes the activity and hands the
        // result back.
        setResult();
        super.onBackPressed();
    }

    /**
     * Hands the two texts back as two extras under result code 4, so a comma typed in either
     * stays in its own text.
     */
    private void setResult(){
        Intent intent = new Intent();
        intent.putExtra("save_disciplinary_definition", mEtWorkRuleSet.getText().toString());
        intent.putExtra("save_loose_policy", mEtWorkRulePolicy.getText().toString());
        setResult(4, intent);
    }
}
