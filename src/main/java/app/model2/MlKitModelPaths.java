/*
 * Holds the FileManager passed to the constructor and builds ML Kit model package names from one
 * format string.
 */
package app.model2;

import com.google.android.gms.common.internal.i_2;

import app.mlkit.FileManager;

public class MlKitModelPaths {
  private static final i_2 logger =
          new i_2("ModelFileHelper", "");
  /**
   * Substituting translate into the format gives com.google.mlkit.translate.models; the custom and
   * base names follow the same pattern.
   */
  public final static String TRANSLATE_MODELS_PACKAGE = String.format("com.google.mlkit.%s.models", "translate");
  public final static String CUSTOM_MODELS_PACKAGE = String.format("com.google.mlkit.%s.models", "custom");

  private final FileManager fileManager;

  final static String BASE_MODELS_PACKAGE = String.format("com.google.mlkit.%s.models", "base");

  public MlKitModelPaths(FileManager fileManager) {
    this.fileManager = fileManager;
  }
}
