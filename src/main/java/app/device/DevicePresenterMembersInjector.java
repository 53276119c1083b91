/*
 * Sets the deviceManager field of a DevicePresenter through a static method; injectMembers on the
 * interface throws UnsupportedOperationException, so only the static path works.
 */
package app.device;

import com.gardavio.artos.milchat.flow.settings.devices.DevicePresenter;

import account.DeviceManager;

import dagger.MembersInjector;

public final class DevicePresenterMembersInjector implements MembersInjector<DevicePresenter> {

  // Members are injected only through the static method below.
  @Override
  public void injectMembers(DevicePresenter devicePresenter) {
    throw new UnsupportedOperationException();
  }

  public static void injectPreferences(DevicePresenter instance, DeviceManager preferences) {
    instance.deviceManager = preferences;
  }
}
