package in.gov.sydanex.sydanex.model;

import in.gov.sydanex.sydanex.component;

/**
 * A COMPONENT row to insert; component already has the id and the name.
 */
public class ComponentModel extends component {
}
