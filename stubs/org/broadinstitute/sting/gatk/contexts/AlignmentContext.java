// Stand-in for GATK's AlignmentContext: a walk over a VCF file alone has no reads, so it stays empty.
package org.broadinstitute.sting.gatk.contexts;

public class AlignmentContext {
}
