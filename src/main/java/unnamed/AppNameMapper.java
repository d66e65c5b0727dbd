/*
 * Maps an exact package identifier string to a display name through a chain of string comparisons,
 * checked top to bottom so the first match decides. The first six cases store the name in a local
 * and fall through to the final return, and every later case returns at once. An identifier
 * matched by no test gets one of two fixed names at the end, so the method never returns null, but
 * it throws on a null argument. The method keeps no state, so its result depends only on the
 * argument.
 */
package unnamed;

public class AppNameMapper {
    /**
     * Matching uses String.equals, so it is exact and case-sensitive: a prefix, a suffix or a
     * different letter case counts as no match.
     */
    public static String getAppName(String packageName) {
        // Assigned only in the first six branches; the else branch returns from inside itself and
        // never reaches the final return, so this is never read unset.
        String appName;
        // The argument is dereferenced here before any other test, so a null package name throws
        // NullPointerException.
        if (packageName.equals("com.photoartist.music.videoeditor")) {
            appName = "MagicVideo";
        } else if (packageName.equals("com.photoeditor.beauty.photoeffect")) {
            appName = "PhotoEditor";
        } else if (packageName.equals("com.photo.snaphotocamera")) {
            appName = "PicArt";
        } else if (packageName.equals("com.winflag.stylenocrop")) {
            appName = "Square InstaCollage";
        } else if (packageName.equals("com.winflag.stylecolorsplash")) {
            appName = "Splash";
        } else if (packageName.equals("com.winflag.mirroreditor")) {
            appName = "MirrorEditor";
        } else {
            // Two identifiers share one name here, and the same name is returned again for another
            // identifier further down, so the mapping is many-to-one and cannot be inverted.
            if (packageName.equals("com.winflag.styleblureditor") || packageName.equals("com.picart.snapfilter.squareblur")) {
                return "SquareBlur";
            }
            if (packageName.equals("com.winflag.instalens")) {
                return "SnapP Collage";
            }
            if (packageName.equals("com.winflag.squarequick")) {
                return "SquareQuick";
            }
            if (packageName.equals("com.winflag.stylesnappic")) {
                return "SnapP";
            }
            if (packageName.equals("com.baiwang.facesnap")) {
                return "Snap Pic";
            }
            if (packageName.equals("com.selfiecamera.bestcamera")) {
                return "BestCamera";
            }
            // The second identifier here is also tested further down with a different name, but
            // this earlier test matches it first, so this branch's name is what callers receive
            // for it.
            if (packageName.equals("com.baiwang.instasquare.activity") || packageName.equals("com.baiwang.videocreator")) {
                return "instasquare";
            }
            if (packageName.equals("com.baiwang.styleinstashape")) {
                return "InstaShape";
            }
            if (packageName.equals("com.baiwang.styleinstabox")) {
                return "SquarePic";
            }
            if (packageName.equals("com.baiwang.instapopart")) {
                return "instapopart";
            }
            if (packageName.equals("com.baiwang.instabokeh")) {
                return "instabokeh";
            }
            if (packageName.equals("com.baiwang.instagrid")) {
                return "instagrid";
            }
            if (packageName.equals("com.baiwang.styleinstamirror")) {
                return "MirrorPic";
            }
            if (packageName.equals("com.baiwang.stylephotocollage")) {
                return "collagepro";
            }
            if (packageName.equals("com.baiwang.instatouch")) {
                return "instatouch";
            }
            if (packageName.equals("com.baiwang.stylephotomirror") || packageName.equals("com.arthome.mirrorart")) {
                return "photomirror";
            }
            // Mixed-case identifier: only this exact capitalisation matches here, and an
            // all-lowercase form would go on to the fallback at the end.
            if (packageName.equals("com.baiwang.StyleInstaFrame")) {
                return "instaframe";
            }
            if (packageName.equals("com.baiwang.instaface")) {
                return "instaface";
            }
            if (packageName.equals("com.baiwang.instasplitlens")) {
                return "instasplit";
            }
            if (packageName.equals("com.baiwang.instablend")) {
                return "blendpic";
            }
            if (packageName.equals("com.baiwang.instafaceoff")) {
                return "instafaceoff";
            }
            if (packageName.equals("com.baiwang.PhotoFeeling")) {
                return "lidow";
            }
            if (packageName.equals("com.baiwang.piceditor")) {
                return "piceditor";
            }
            if (packageName.equals("com.bw.facepro")) {
                return "facepro";
            }
            if (packageName.equals("com.wy.styleinstasize")) {
                return "squarepic";
            }
            if (packageName.equals("com.baiwang.collagelab")) {
                return "xcollage";
            }
            if (packageName.equals("com.baiwang.fontover")) {
                return "fontover";
            }
            if (packageName.equals("com.baiwang.squaremaker")) {
                return "SquareMaker";
            }
            // Returns the same name as the two-identifier test near the top, so several
            // identifiers resolve to one display name.
            if (packageName.equals("com.sg.squareeditor")) {
                return "SquareBlur";
            }
            if (packageName.equals("com.winflag.mirroreditor")) {
                return "MirrorEditor";
            }
            if (packageName.equals("com.qs.stylequicksquare")) {
                return "QuickSquare";
            }
            if (packageName.equals("com.baiwang.colorphoto")) {
                return "ColorPhoto";
            }
            if (packageName.equals("com.baiwang.besquare")) {
                return "besquare";
            }
            if (packageName.equals("com.baiwang.stylesquaremirror")) {
                return "SquareMirror";
            }
            if (packageName.equals("com.baiwang.lisquare")) {
                return "LiSquare";
            }
            if (packageName.equals("com.baiwang.videocreator")) {
                return "SquareVideo";
            }
            if (packageName.equals("com.baiwang.xsplash")) {
                return "xsplash";
            }
            if (packageName.equals("com.baiwang.squareblend")) {
                return "SquareBlend";
            }
            if (packageName.equals("com.baiwang.squarephoto")) {
                return "SquarePhoto";
            }
            if (packageName.equals("com.baiwang.StylePhotoCartoonFrame")) {
                return "FrameArt";
            }
            if (packageName.equals("com.baiwang.stylesquaremirror")) {
                return "SquareMirror";
            }
            // Negated test: the two identifiers named here skip the whole inner block and get the
            // name returned just after it, while every other identifier enters the block and keeps
            // being tested.
            if (!packageName.equals("com.baiwang.lisquaresnap") && !packageName.equals("com.baiwang.styleinstaboxsnap")) {
                if (packageName.equals("example.best.bestsquare")) {
                    return "BestSquare";
                }
                if (packageName.equals("com.baiwang.xmirror")) {
                    return "Mirror Reflector";
                }
                if (packageName.equals("com.baiwang.SnapLidow")) {
                    return "SnapLidow";
                }
                if (packageName.equals("com.baiwang.fotocollage")) {
                    return "FotoCollage";
                }
                if (packageName.equals("com.photoeditor.square.instapic")) {
                    return "SquareQuickPro";
                }
                if (packageName.equals("com.sg.videoeditor")) {
                    return "FotoShot";
                }
                if (packageName.equals("com.makeup.photoeditor.sweetcamera.pipcamera")) {
                    return "SweetPipCam";
                }
                if (packageName.equals("com.arthome.squareart")) {
                    return "SquareArt";
                }
                if (packageName.equals("com.selfiecamera.funnycamera")) {
                    return "FunnyCamera";
                }
                if (packageName.equals("com.photoeditor.snappicsticker")) {
                    return "SnapPicStickers";
                }
                if (packageName.equals("com.photoart.squareart.collagemaker")) {
                    return "CollageArt";
                }
                if (packageName.equals("com.musicvideo.photoeditor.potoart")) {
                    return "PotoArt";
                }
                if (packageName.equals("com.baiwang.potomix")) {
                    return "PotoMix";
                }
                if (packageName.equals("com.photoeditor.youpiccam")) {
                    return "PhotoMaster";
                }
                if (packageName.equals("com.musicvideo.photoeditor.videoeditor")) {
                    return "Beauty Video";
                }
                if (packageName.equals("com.baiwang.potogrid")) {
                    return "Poto Grid";
                }
                if (packageName.equals("com.photoeditor.instasquarevideo")) {
                    return "InstaSquare";
                }
                if (packageName.equals("photo.beautycamera.selfie.prettycamera")) {
                    return "Pretty Camera";
                }
                if (packageName.equals("photo.photoeditor.snappycamera.prettymakeup")) {
                    return "PrettyMakeup";
                }
                // Exact match only: this identifier is a prefix of the one tested near the top
                // with an extra segment, and each gets its own name, because equality never
                // matches a prefix.
                if (packageName.equals("com.baiwang.instasquare")) {
                    return "SquareLite";
                }
                if (packageName.equals("photo.kirakria.sparkle.glittereffect.kirakriacamera")) {
                    return "Sparkle Camera";
                }
                if (packageName.equals("salon.haircolor.womanhairstyle.hairstylechanger") || packageName.equals("salon.haircolor.womanhairstyle.hairstylechanger")) {
                    return "Hairstyle Changer";
                }
                if (packageName.equals("photoeditor.snapgrid.photocollage")) {
                    return "SnapGrid";
                }
                // Fallback for any identifier that no test above matched, including an empty
                // string.
                return "PicsJoin";
            }
            // Reached only by the two identifiers excluded by the negated test above.
            return "SnapPhoto";
        }
        // Reached only from the first six branches, so appName has always been assigned here.
        return appName;
    }
}
