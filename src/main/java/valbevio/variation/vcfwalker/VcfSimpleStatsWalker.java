/*
 * Wraps BaseVariantWalker so that Clojure functions in the namespace valbevio.variation.vcfwalker
 * can supply its behaviour. Each override looks up a var named after the method with a leading
 * dash. If that var is bound, it calls the var's function with this as the first argument,
 * followed by the method's own arguments, and casts the result to the declared return type. If the
 * var is unbound, it calls the superclass method. The lookup happens on every call, so redefining
 * a function in the namespace at runtime changes the walker's behaviour from the next call onward.
 */
package valbevio.variation.vcfwalker;

import valbevio.variation.BaseVariantWalker;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.util.List;

import net.sf.samtools.SAMSequenceDictionary;

import org.broadinstitute.sting.gatk.GenomeAnalysisEngine;
import org.broadinstitute.sting.gatk.contexts.AlignmentContext;
import org.broadinstitute.sting.gatk.contexts.ReferenceContext;
import org.broadinstitute.sting.gatk.refdata.RefMetaDataTracker;
import org.broadinstitute.sting.gatk.samples.Sample;
import org.broadinstitute.sting.gatk.samples.SampleDB;

public class VcfSimpleStatsWalker extends BaseVariantWalker  {
    /**
     * Each var is interned at class initialization whether or not the namespace defines it, so the
     * methods check isBound to tell a supplied function from an absent one.
     */
    final private static Var mainVar = Var.internPrivate("valbevio.variation.vcfwalker","-main");
    final private static Var getSampleVar = Var.internPrivate("valbevio.variation.vcfwalker","-getSample");

    final private static Var onTraversalDoneVar = Var.internPrivate("valbevio.variation.vcfwalker","-onTraversalDone");
    final private static Var includeReadsWithDeletionAtLociVar = Var.internPrivate("valbevio.variation.vcfwalker","-includeReadsWithDeletionAtLoci");
    final private static Var reduceVar = Var.internPrivate("valbevio.variation.vcfwalker","-reduce");
    final private static Var generateExtendedEventsVar = Var.internPrivate("valbevio.variation.vcfwalker","-generateExtendedEvents");
    final private static Var getToolkitVar = Var.internPrivate("valbevio.variation.vcfwalker","-getToolkit");
    final private static Var isReduceByIntervalVar = Var.internPrivate("valbevio.variation.vcfwalker","-isReduceByInterval");
    final private static Var toStringVar = Var.internPrivate("valbevio.variation.vcfwalker","-toString");
    final private static Var isDoneVar = Var.internPrivate("valbevio.variation.vcfwalker","-isDone");
    final private static Var getMasterSequenceDictionaryVar = Var.internPrivate("valbevio.variation.vcfwalker","-getMasterSequenceDictionary");
    final private static Var initializeVar = Var.internPrivate("valbevio.variation.vcfwalker","-initialize");
    final private static Var reduceInitVar = Var.internPrivate("valbevio.variation.vcfwalker","-reduceInit");
    final private static Var filterVar = Var.internPrivate("valbevio.variation.vcfwalker","-filter");
    final private static Var hashCodeVar = Var.internPrivate("valbevio.variation.vcfwalker","-hashCode");
    final private static Var mapVar = Var.internPrivate("valbevio.variation.vcfwalker","-map");
    final private static Var setToolkitVar = Var.internPrivate("valbevio.variation.vcfwalker","-setToolkit");
    final private static Var cloneVar = Var.internPrivate("valbevio.variation.vcfwalker","-clone");
    final private static Var getSampleDBVar = Var.internPrivate("valbevio.variation.vcfwalker","-getSampleDB");
    final private static Var equalsVar = Var.internPrivate("valbevio.variation.vcfwalker","-equals");

    /**
     * These type-specific vars are checked before the shared -onTraversalDone var, so a function
     * for one overload wins over the general one.
     */
    final private static Var onTraversalDoneListVar = Var.internPrivate("valbevio.variation.vcfwalker","-onTraversalDone-List");
    final private static Var onTraversalDoneObjectVar = Var.internPrivate("valbevio.variation.vcfwalker","-onTraversalDone-Object");
    
    

    static {
        // Static initializers run in textual order, so all the Var fields above exist before this
        // load runs and can be bound by it.
        RT.var("clojure.core", "load").invoke("/valbevio/variation/vcfwalker");
    }

    public String toString() {
        // A bound function must return a String or nil; any other value fails the cast with
        // ClassCastException.
        Object f = toStringVar.isBound() ? toStringVar.get() : null;
        return (String) (f != null ? ((IFn) f).invoke(this) : super.toString());
    }

    /**
     * Lookup order is -onTraversalDone-List, then -onTraversalDone, then the superclass. If only
     * -onTraversalDone is bound, both overloads route to it, and it receives either the results
     * list or the single result object.
     */
    public void onTraversalDone(List results) {
        Object f = onTraversalDoneListVar.isBound() ? onTraversalDoneListVar.get() : null;
        if (f == null) {
            f = onTraversalDoneVar.isBound() ? onTraversalDoneVar.get() : null;
            if (f == null) {
                super.onTraversalDone(results);
                return;
            }
        }
        ((IFn) f).invoke(this, results);
    }

    public SAMSequenceDictionary getMasterSequenceDictionary() {
        Object f = getMasterSequenceDictionaryVar.isBound() ? getMasterSequenceDictionaryVar.get() : null;
        return (SAMSequenceDictionary) (f != null ? ((IFn) f).invoke(this) : super.getMasterSequenceDictionary());
    }

    public int hashCode() {
        Object f = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        // The function's result is cast to Number and narrowed with intValue. For example, a
        // Clojure long 42 becomes the int 42, and values outside the int range wrap by Java
        // narrowing rules.
        return f != null ? ((Number) ((IFn) f).invoke(this)).intValue() : super.hashCode();
    }

    public Object map(RefMetaDataTracker tracker, ReferenceContext ref, AlignmentContext context) {
        Object f = mapVar.isBound() ? mapVar.get() : null;
        // The map value is returned uncast, so whatever the function produces is what the engine
        // passes on to reduce.
        return (f != null ? ((IFn) f).invoke(this, tracker, ref, context) : super.map(tracker, ref, context));
    }

    public boolean includeReadsWithDeletionAtLoci() {
        Object f = includeReadsWithDeletionAtLociVar.isBound() ? includeReadsWithDeletionAtLociVar.get() : null;
        // The result is cast to Boolean and unboxed, so a function returning nil throws
        // NullPointerException here instead of falling back to the superclass.
        return (Boolean) (f != null ? ((IFn) f).invoke(this) : super.includeReadsWithDeletionAtLoci());
    }

    public boolean equals(Object obj) {
        Object f = equalsVar.isBound() ? equalsVar.get() : null;
        return (Boolean) (f != null ? ((IFn) f).invoke(this, obj) : super.equals(obj));
    }

    public Sample getSample(String id) {
        Object f = getSampleVar.isBound() ? getSampleVar.get() : null;
        return (Sample) (f != null ? ((IFn) f).invoke(this, id) : super.getSample(id));
    }

    public boolean generateExtendedEvents() {
        Object f = generateExtendedEventsVar.isBound() ? generateExtendedEventsVar.get() : null;
        return (Boolean) (f != null ? ((IFn) f).invoke(this) : super.generateExtendedEvents());
    }

    public boolean filter(RefMetaDataTracker tracker, ReferenceContext ref, AlignmentContext context) {
        Object f = filterVar.isBound() ? filterVar.get() : null;
        return (Boolean) (f != null ? ((IFn) f).invoke(this, tracker, ref, context) : super.filter(tracker, ref, context));
    }

    /**
     * Lookup order mirrors the List overload: -onTraversalDone-Object first, then the shared
     * -onTraversalDone var, then the superclass.
     */
    public void onTraversalDone(Object result) {
        Object f = onTraversalDoneObjectVar.isBound() ? onTraversalDoneObjectVar.get() : null;
        if (f == null) {
            f = onTraversalDoneVar.isBound() ? onTraversalDoneVar.get() : null;
            if (f == null) {
                super.onTraversalDone(result);
                return;
            }
        }
        ((IFn) f).invoke(this, result);
    }

    public boolean isReduceByInterval() {
        Object f = isReduceByIntervalVar.isBound() ? isReduceByIntervalVar.get() : null;
        return (Boolean) (f != null ? ((IFn) f).invoke(this) : super.isReduceByInterval());
    }

    public boolean isDone() {
        Object f = isDoneVar.isBound() ? isDoneVar.get() : null;
        return (Boolean) (f != null ? ((IFn) f).invoke(this) : super.isDone());
    }

    public Object reduceInit() {
        Object f = reduceInitVar.isBound() ? reduceInitVar.get() : null;
        // The initial accumulator comes from the function when it is bound, and it is the sum
        // handed to the first reduce call.
        return (f != null ? ((IFn) f).invoke(this) : super.reduceInit());
    }

    public void setToolkit(GenomeAnalysisEngine toolkit) {
        Object f = setToolkitVar.isBound() ? setToolkitVar.get() : null;
        // When the function is bound, super.setToolkit is skipped, so the superclass never stores
        // the toolkit. A superclass getToolkit would then not see it unless the Clojure side also
        // handles getToolkit.
        if (f != null) {
            ((IFn) f).invoke(this, toolkit);
        } else {
            super.setToolkit(toolkit);
        }
    }

    public SampleDB getSampleDB() {
        Object f = getSampleDBVar.isBound() ? getSampleDBVar.get() : null;
        return (SampleDB) (f != null ? ((IFn) f).invoke(this) : super.getSampleDB());
    }

    public void initialize() {
        Object f = initializeVar.isBound() ? initializeVar.get() : null;
        // When the function is bound, super.initialize is not called, so the function takes over
        // all superclass setup.
        if (f != null) {
            ((IFn) f).invoke(this);
        } else {
            super.initialize();
        }
    }

    public Object clone() {
        Object f = cloneVar.isBound() ? cloneVar.get() : null;
        // super.clone may throw the checked CloneNotSupportedException. The catch passes it and
        // anything the Clojure function throws through rethrow, so callers see the original
        // exception rather than a wrapper.
        try {
            return (f != null ? ((IFn) f).invoke(this) : super.clone());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public GenomeAnalysisEngine getToolkit() {
        Object f = getToolkitVar.isBound() ? getToolkitVar.get() : null;
        return (GenomeAnalysisEngine) (f != null ? ((IFn) f).invoke(this) : super.getToolkit());
    }

    public Object reduce(Object value, Object sum) {
        Object f = reduceVar.isBound() ? reduceVar.get() : null;
        // The function receives the value from map first and the running sum second, matching the
        // superclass argument order.
        return (f != null ? ((IFn) f).invoke(this, value, sum) : super.reduce(value, sum));
    }

    public static void main(String[] args) {
        // applyTo spreads the command-line strings as separate arguments, and unlike the instance
        // methods, -main receives no walker instance. If -main is unbound, the program fails with
        // UnsupportedOperationException.
        Object f = mainVar.isBound() ? mainVar.get() : null;
        if (f != null) {
            ((IFn) f).applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("valbevio.variation.vcfwalker/-main not defined");
        }
    }

    // Rethrows any throwable unchanged, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable object is thrown as-is.
        // The RuntimeException return type only lets callers write throw rethrow(t) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
