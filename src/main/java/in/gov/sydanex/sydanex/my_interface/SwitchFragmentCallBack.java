package in.gov.sydanex.sydanex.my_interface;

/**
 * The target fragment is chosen by a plain string, so caller and implementer must spell names
 * identically.
 */
public interface SwitchFragmentCallBack {
    void switchFragmentCallBackMethod(String fragmentName);
}
