package in.gov.sydanex.sydanex.model;

/**
 * A WORKGP_DETAILS row read back by dbHelper.getGpNames; WorkGpModel already has the GP code and
 * name.
 */
public class GpModel extends WorkGpModel {
}
