/*
 * Runs VcfSimpleStatsWalker over examples/sample.vcf, through main and through a direct engine
 * run. Clojure's *out* is captured by pushing a thread binding of RT.OUT, which is popped in
 * finally so later code prints normally.
 */
package valbevio.variation.vcfwalker;

import static org.junit.Assert.assertEquals;

import clojure.lang.RT;
import clojure.lang.Var;

import java.io.File;
import java.io.StringWriter;

import org.broadinstitute.sting.gatk.GenomeAnalysisEngine;
import org.junit.Test;

public class VcfSimpleStatsWalkerTest {
    final private static String SAMPLE_VCF = "examples/sample.vcf";

    @Test
    public void mainPrintsEachVariantAndTheTotal() {
        StringWriter out = new StringWriter();
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            VcfSimpleStatsWalker.main(new String[] {SAMPLE_VCF});
        } finally {
            Var.popThreadBindings();
        }
        // %n is the platform line separator, so the expected text matches on any OS. The third
        // variant's last field prints as nil.
        assertEquals(String.format("chr1 10583 12%nchr1 14930 25%nchr2 41265 nil%nvariants: 3%n"), out.toString());
    }

    @Test
    public void samplesAndContigsComeFromTheRunsInput() {
        VcfSimpleStatsWalker walker = new VcfSimpleStatsWalker();
        Var.pushThreadBindings(RT.map(RT.OUT, new StringWriter()));
        try {
            new GenomeAnalysisEngine().execute(walker, new File(SAMPLE_VCF));
        } finally {
            Var.popThreadBindings();
        }
        // These calls reach the engine through the toolkit that execute set on the walker, so they
        // work only after the run.
        assertEquals("NA12878", walker.getSample("NA12878").getID());
        assertEquals(2, walker.getMasterSequenceDictionary().size());
        assertEquals("chr2", walker.getMasterSequenceDictionary().getSequence(1).getSequenceName());
    }

    @Test(expected = CloneNotSupportedException.class)
    public void cloneRethrowsUnwrapped() {
        // The method declares no throws, so this checked exception must escape clone without being
        // wrapped.
        new VcfSimpleStatsWalker().clone();
    }
}
