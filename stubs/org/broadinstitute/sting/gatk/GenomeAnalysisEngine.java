// Stand-in for GATK's GenomeAnalysisEngine: runs one walker over the variants of one VCF file, read with picard.
package org.broadinstitute.sting.gatk;

import java.io.File;
import java.util.Collections;

import net.sf.picard.vcf.VariantContextIterator;
import net.sf.samtools.SAMSequenceDictionary;
import net.sf.samtools.SAMSequenceRecord;

import org.broadinstitute.sting.gatk.contexts.AlignmentContext;
import org.broadinstitute.sting.gatk.contexts.ReferenceContext;
import org.broadinstitute.sting.gatk.refdata.RefMetaDataTracker;
import org.broadinstitute.sting.gatk.samples.SampleDB;
import org.broadinstitute.sting.gatk.walkers.RodWalker;
import org.broadinstitute.variant.vcf.VCFContigHeaderLine;
import org.broadinstitute.variant.vcf.VCFHeader;

public class GenomeAnalysisEngine {
    private SAMSequenceDictionary masterSequenceDictionary;
    private SampleDB sampleDB;

    public SAMSequenceDictionary getMasterSequenceDictionary() {
        return masterSequenceDictionary;
    }

    public SampleDB getSampleDB() {
        return sampleDB;
    }

    public <MapType, ReduceType> ReduceType execute(RodWalker<MapType, ReduceType> walker, File vcfFile) {
        VariantContextIterator variants = new VariantContextIterator(vcfFile);
        try {
            VCFHeader header = variants.getHeader();
            // Unlike GATK, which takes this dictionary from the reference, the stub builds it from
            // the VCF header's contig lines, with names only.
            masterSequenceDictionary = new SAMSequenceDictionary();
            for (VCFContigHeaderLine contig : header.getContigLines()) {
                masterSequenceDictionary.addSequence(new SAMSequenceRecord(contig.getID()));
            }
            sampleDB = new SampleDB(header.getGenotypeSamples());

            walker.setToolkit(this);
            walker.initialize();
            ReduceType result = walker.reduceInit();
            while (variants.hasNext() && !walker.isDone()) {
                RefMetaDataTracker tracker = new RefMetaDataTracker(Collections.singletonList(variants.next()));
                ReferenceContext ref = new ReferenceContext();
                AlignmentContext context = new AlignmentContext();
                if (walker.filter(tracker, ref, context)) {
                    result = walker.reduce(walker.map(tracker, ref, context), result);
                }
            }
            walker.onTraversalDone(result);
            return result;
        } finally {
            variants.close();
        }
    }
}
