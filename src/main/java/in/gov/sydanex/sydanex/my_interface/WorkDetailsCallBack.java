/*
 * Single callback through which the implementer receives one WorkModel.
 */
package in.gov.sydanex.sydanex.my_interface;

import in.gov.sydanex.sydanex.model.WorkModel;

public interface WorkDetailsCallBack
{
    void getWorkDetalis(WorkModel model);
}
