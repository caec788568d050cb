package in.gov.sydanex.sydanex.model;

/**
 * Element type of StatesResponseModel.states; no member is used.
 */
public class StatesModel {
}
