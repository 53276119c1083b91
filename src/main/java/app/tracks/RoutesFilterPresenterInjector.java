package app.tracks;

import com.gardavio.artos.milchat.flow.map.filter.routes.RoutesFilterPresenter;

import dagger.MembersInjector;

import domain.tracks.TrackUseCase;

public final class RoutesFilterPresenterInjector implements MembersInjector<RoutesFilterPresenter> {

 	/**
 	 * Writes the field directly, so trackUseCase must stay non-private and non-final.
 	 */
 	public static void injectFilter(RoutesFilterPresenter instance, TrackUseCase filter) {
		instance.trackUseCase = filter;
	}
	
}
