/*
 * Hosts the ministry-level work list. On create it shows the layout and puts a
 * WorkListFragmentMinistry into R.id.container, with no arguments and no back-stack entry. Tapping
 * the back image runs onBackPressed.
 */
package in.gov.sydanex.sydanex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import in.gov.sydanex.sydanex.fragment.WorkListFragmentMinistry;

public class WorkListActivityMinistry extends AppCompatActivity {

    ImageView back_action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list_ministry);

        back_action=(ImageView)findViewById(R.id.back_action);

        // With "false" no back-stack entry is made, so the first back press finishes the activity
        // rather than emptying the container.
        SwitchFragment(this,new WorkListFragmentMinistry(),"WorkListFragmentMinistry"
                ,"false",null);

        back_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Replaces the content of R.id.container; tag is not read. Only "true", in any case,
     * adds a back stack entry, named by that string. Non-null args are set before commit.
     */
    public void SwitchFragment(FragmentActivity activity, Fragment fragment, String tag, String addToBackStack, Bundle args)
    {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        if (args != null)
        {
            fragment.setArguments(args);
        }
        // A null flag would throw NullPointerException here, since the method is called on it.
        if (addToBackStack.equalsIgnoreCase("true"))
        {
            transaction.addToBackStack(addToBackStack);
        }

        // replace removes whatever fragment is currently in the container and adds this one.
        transaction.replace(R.id.container, fragment);
        // The transaction runs later on the main thread; committing after the activity's state is
        // saved throws IllegalStateException.
        transaction.commit();
    }
}
