// Stand-in for GATK's RodWalker: the host's base of walkers over reference-ordered data, called members only.
package org.broadinstitute.sting.gatk.walkers;

import java.util.List;

import net.sf.samtools.SAMSequenceDictionary;

import org.broadinstitute.sting.gatk.GenomeAnalysisEngine;
import org.broadinstitute.sting.gatk.contexts.AlignmentContext;
import org.broadinstitute.sting.gatk.contexts.ReferenceContext;
import org.broadinstitute.sting.gatk.refdata.RefMetaDataTracker;
import org.broadinstitute.sting.gatk.samples.Sample;
import org.broadinstitute.sting.gatk.samples.SampleDB;

public abstract class RodWalker<MapType, ReduceType> {
    private GenomeAnalysisEngine toolkit;

    public void setToolkit(GenomeAnalysisEngine toolkit) {
        this.toolkit = toolkit;
    }

    public GenomeAnalysisEngine getToolkit() {
        return toolkit;
    }

    public SAMSequenceDictionary getMasterSequenceDictionary() {
        return getToolkit().getMasterSequenceDictionary();
    }

    public SampleDB getSampleDB() {
        return getToolkit().getSampleDB();
    }

    public Sample getSample(String id) {
        return getSampleDB().getSample(id);
    }

    public void initialize() {
    }

    public boolean isDone() {
        return false;
    }

    public boolean filter(RefMetaDataTracker tracker, ReferenceContext ref, AlignmentContext context) {
        return true;
    }

    public boolean includeReadsWithDeletionAtLoci() {
        return false;
    }

    public boolean generateExtendedEvents() {
        return false;
    }

    public boolean isReduceByInterval() {
        return false;
    }

    public abstract MapType map(RefMetaDataTracker tracker, ReferenceContext ref, AlignmentContext context);

    public abstract ReduceType reduceInit();

    public abstract ReduceType reduce(MapType value, ReduceType sum);

    public void onTraversalDone(ReduceType result) {
    }

    public void onTraversalDone(List<ReduceType> results) {
        for (ReduceType result : results) {
            onTraversalDone(result);
        }
    }
}
