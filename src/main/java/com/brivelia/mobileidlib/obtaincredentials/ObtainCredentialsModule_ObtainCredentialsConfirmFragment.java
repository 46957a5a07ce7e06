/*
 * Links ObtainCredentialsConfirmFragment to its own subcomponent. That subcomponent's factory goes
 * into the Android injector map under the fragment's class, so a DispatchingAndroidInjector asked
 * to inject this fragment finds the factory, creates the subcomponent and lets it fill the
 * fragment.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ObtainCredentialsModule_ObtainCredentialsConfirmFragment.ObtainCredentialsConfirmFragmentSubcomponent.class)
public abstract class ObtainCredentialsModule_ObtainCredentialsConfirmFragment {
  private ObtainCredentialsModule_ObtainCredentialsConfirmFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ObtainCredentialsConfirmFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ObtainCredentialsConfirmFragmentSubcomponent.Factory builder);

  /**
   * FragmentScoped, so scoped bindings inside it exist once per subcomponent, that is, once per
   * injected confirm fragment.
   */
  @Subcomponent
  @FragmentScoped
  public interface ObtainCredentialsConfirmFragmentSubcomponent
      extends AndroidInjector<ObtainCredentialsConfirmFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ObtainCredentialsConfirmFragment> {}
  }
}
