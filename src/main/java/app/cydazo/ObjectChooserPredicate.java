/*
 * Adapts an l_2 filter to java.util.function.Predicate: each test passes the stored filter and the
 * object to ObjectChooserAdapter.matchesFilter and returns its answer.
 */
package app.cydazo;

import com.gardavio.artos.milchat.flow.map.objects.chooser.ObjectChooserAdapter;

import java.util.function.Predicate;

import lb.l_2;

public final class ObjectChooserPredicate
    implements Predicate {
  public ObjectChooserPredicate(l_2 filter) {
    this.filter = filter;
  }

  @Override
  public final boolean test(Object obj) {
    return ObjectChooserAdapter.matchesFilter(this.filter, obj);
  }

  public final l_2 filter;
}
