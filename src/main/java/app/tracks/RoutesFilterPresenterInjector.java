/*
 * Dagger members injector that fills a RoutesFilterPresenter's trackUseCase field.
 */
package app.tracks;

import com.gardavio.artos.milchat.flow.map.filter.routes.RoutesFilterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import domain.tracks.TrackUseCase;

public final class RoutesFilterPresenterInjector implements MembersInjector<RoutesFilterPresenter> {

	private final Provider<TrackUseCase> trackUseCaseProvider;

	public RoutesFilterPresenterInjector(Provider<TrackUseCase> trackUseCaseProvider) {
		this.trackUseCaseProvider = trackUseCaseProvider;
	}

	@Override
	public void injectMembers(RoutesFilterPresenter instance) {
		// Calls get on every injection, so each presenter receives whatever instance the provider
		// returns at that moment.
		injectFilter(instance, trackUseCaseProvider.get());
	}

 	/**
 	 * A plain field assignment that needs no injector instance.
 	 */
 	public static void injectFilter(RoutesFilterPresenter instance, TrackUseCase filter) {
		instance.trackUseCase = filter;
	}
	
}
