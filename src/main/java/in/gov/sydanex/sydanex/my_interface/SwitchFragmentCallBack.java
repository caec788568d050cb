package in.gov.sydanex.sydanex.my_interface;

/**
 * Called with the work code of the tapped row; the implementer opens the fragment for that work.
 */
public interface SwitchFragmentCallBack {
    void switchFragmentCallBackMethod(String workCode);
}
