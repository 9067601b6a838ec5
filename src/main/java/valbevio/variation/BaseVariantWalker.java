package valbevio.variation;

import org.broadinstitute.sting.gatk.contexts.AlignmentContext;
import org.broadinstitute.sting.gatk.contexts.ReferenceContext;
import org.broadinstitute.sting.gatk.refdata.RefMetaDataTracker;
import org.broadinstitute.sting.gatk.walkers.RodWalker;

// Base of the variant walkers derived from Clojure: what a walker's namespace leaves undefined falls back here.
public abstract class BaseVariantWalker extends RodWalker<Object, Object> {
    /**
     * Default for walkers whose namespace defines no map: every record maps to null.
     */
    public Object map(RefMetaDataTracker tracker, ReferenceContext ref, AlignmentContext context) {
        return null;
    }

    public Object reduceInit() {
        return null;
    }

    /**
     * Returns the running value unchanged, so a walk using all three defaults ends with null.
     */
    public Object reduce(Object value, Object sum) {
        return sum;
    }
}
