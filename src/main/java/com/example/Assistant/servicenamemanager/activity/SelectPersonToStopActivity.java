/*
 * Hosts two person-list fragments for choosing people to stop and shows one of them, depending on
 * the launch intent. Both fragments receive one Bundle holding the "id" extra and are added to one
 * container. An isClass value of 1 shows the all-persons fragment; any other value, or a missing
 * extra, shows the class-manager fragment. The action bar menu button forwards an empty string to
 * whichever TransToStop was registered through setTransToStop.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.servicenamemanager.fragment.AllStopPersonFragment;
import com.example.Assistant.servicenamemanager.fragment.ClassManagerStopPersonFragment;
import com.example.Assistant.viewinject.ContentView;

@ContentView(R.layout.fragment_up_person_photo)
public class SelectPersonToStopActivity extends BaseActivity{
    private TransToStop transToStop;

    @Override
    protected void initView() {
        actionBar.setMenuFunctionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transToStop.trans("");
            }
        });
        AllStopPersonFragment allStopPersonFragment = new AllStopPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",getIntent().getStringExtra("id"));
        allStopPersonFragment.setArguments(bundle);
        ClassManagerStopPersonFragment classManagerStopPersonFragment = new ClassManagerStopPersonFragment();
        classManagerStopPersonFragment.setArguments(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(com.example.administrator.Assistant.R.id.serviceName_roster_recl_list,allStopPersonFragment);
        fragmentTransaction.add(com.example.administrator.Assistant.R.id.serviceName_roster_recl_list,classManagerStopPersonFragment);
        // getIntExtra returns 0 when the extra is absent, so launches without isClass take the
        // else branch.
        if(getIntent().getIntExtra("isClass",0) == 1){

            fragmentTransaction.show(allStopPersonFragment).hide(classManagerStopPersonFragment);
        }else {
            fragmentTransaction.hide(allStopPersonFragment).show(classManagerStopPersonFragment);
        }
        fragmentTransaction.commit();
    }

    public TransToStop getTransToStop() {
        return transToStop;
    }

    public void setTransToStop(TransToStop transToStop) {
        this.transToStop = transToStop;
    }

    /**
     * Callback registered through setTransToStop and invoked by the action bar menu button.
     */
    interface TransToStop{
        void trans(String s);
    }
}
