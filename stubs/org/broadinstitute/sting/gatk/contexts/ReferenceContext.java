// Stand-in for GATK's ReferenceContext: a walk over a VCF file alone has no reference bases, so it stays empty.
package org.broadinstitute.sting.gatk.contexts;

public class ReferenceContext {
}
