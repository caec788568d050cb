/*
 * Single callback that receives the NotificationModel of a clicked notification.
 */
package in.gov.sydanex.sydanex.my_interface;

import in.gov.sydanex.sydanex.model.NotificationModel;

public interface NoticationClickCallBack

{
  void notificationClick(NotificationModel model);
}
