/*
 * Shows an instruction screen and, when the proceed area is tapped, picks the next screen from
 * flags and codes kept in RurbanSoftPreference. Without both the logged-in and master-data flags
 * set to "yes", the user goes to login. With them set and data already synced, the user goes to
 * home. Otherwise one of four sync activities is chosen by which of the state, district and
 * cluster codes are filled in. Every path finishes this activity, so Back does not return to it.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

public class InstructionActivity extends AppCompatActivity {
    private Handler mWaitHandler = new Handler();
    private LinearLayout LL_proceed;
    private RurbanSoftPreference rurbanSoftPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        LL_proceed=(LinearLayout)findViewById(R.id.LL_proceed);
        rurbanSoftPreference = new RurbanSoftPreference(this);
        LL_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goFor();
            }
        });

    }

    private void goFor() {
        // Both flags must read "yes". The logged-in flag is compared case-sensitively, while the
        // master-data flag ignores case.
        if (rurbanSoftPreference.getKeyIsLogedIn().equals("yes")  && rurbanSoftPreference.getKeyIsMasterDataApiHitted().equalsIgnoreCase("yes"))
        {
             if(rurbanSoftPreference.getKeyDataSync().equalsIgnoreCase("yes"))
                 openHome();
             else{
                 // The branches are tested in this order. District set with cluster empty goes to
                 // district sync. District and cluster both set goes to cluster sync. State set
                 // with district empty goes to state sync. Everything else, including no state and
                 // no district, goes to the generic sync screen.
                 if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
                     startActivity(new Intent(getApplicationContext(), SyncActivityAftarLoginDistrict.class));

                 } else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")) {
                     startActivity(new Intent(getApplicationContext(), SyncActivityAftarLoginCluster.class));

                 } else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
                     startActivity(new Intent(getApplicationContext(), SyncActivityAftarLoginState.class));

                 } else {
                     startActivity(new Intent(getApplicationContext(), SyncActivityAftarLogin.class));
                     System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
                 }
                 // The same slide transition and finish apply to whichever sync screen was started
                 // above.
                 overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                 finish();
             }

        } else
        {
            openLogin();
        }
    }

    /**
     * Used whenever either stored flag is not "yes".
     */
    private void openLogin() {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    private void openHome() {
        System.out.println("OUTPUT TO TEST===="+"rurbanSoftPreference.getKeyIsMasterDataApiHitted()"+rurbanSoftPreference.getKeyIsMasterDataApiHitted());
        System.out.println("OUTPUT TO TEST===="+"rurbanSoftPreference.getKeyDataSync()"+rurbanSoftPreference.getKeyIsMasterDataApiHitted());

            // Reached only when the data-sync flag reads "yes", ignoring case.
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();


    }


}
