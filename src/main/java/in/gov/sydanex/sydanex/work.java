package in.gov.sydanex.sydanex;

import in.gov.sydanex.sydanex.model.WorkModelNew;

/**
 * A work's code and name; WorkModelNew already has both.
 */
public class work extends WorkModelNew {
}
