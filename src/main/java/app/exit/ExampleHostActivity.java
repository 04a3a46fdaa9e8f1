/*
 * The example host: back shows ExitDialog, whose toast says back again exits, so onCancel finishes.
 */
package app.exit;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ouhang.kc.cleanmore.utils.ToastUtil;
import com.ouhang.pp.master.scope.AdLifecy;
import com.ouhang.pp.master.view.AutoConfigAdViewScope;

public class ExampleHostActivity extends FragmentActivity implements AdHost, ExitDialog.ExitListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.init(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        new ExitDialog(this, this).show(getSupportFragmentManager(), "exit");
    }

    @Override
    public AdLifecy addAd(AutoConfigAdViewScope scope) {
        return scope;
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void confirm() {
        // The dialog has already closed itself.
    }
}
