package in.gov.sydanex.sydanex.model;

/**
 * Element type of ImageUploadResponseModel.uploads; no member is used.
 */
public class ImageUploadModel {
}
