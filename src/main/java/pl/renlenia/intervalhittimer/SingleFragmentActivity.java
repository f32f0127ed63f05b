package pl.renlenia.intervalhittimer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Base for every screen: shows one fragment, made by createFragment, in a single container.
 */
public abstract class SingleFragmentActivity extends FragmentActivity {

  protected abstract Fragment createFragment();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment);
    FragmentManager fm = getSupportFragmentManager();
    // After a restart the fragment manager already holds the fragment.
    if (fm.findFragmentById(R.id.fragmentContainer) == null) {
      fm.beginTransaction().add(R.id.fragmentContainer, createFragment()).commit();
    }
  }
}
