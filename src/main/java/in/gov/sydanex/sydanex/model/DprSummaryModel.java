package in.gov.sydanex.sydanex.model;

/**
 * The DPR summary has the same keys as the ICAP summary.
 */
public class DprSummaryModel extends IcapSummaryModel {
}
