/*
 * Holds the main-page configuration: a wrapped list of ad images, a hot-prizes section and a
 * sign-up-match section, each read through getters with no setters. HotPrizes owns a list of
 * Prizes, and SignUpMatch owns a list of Matches, each with one Contents title and body pair.
 * Every nested class is inner, not static, so each instance is created from an enclosing object,
 * such as config.new HotPrizes(...) or hotPrizes.new Prizes(...), and keeps a reference to it.
 */
package com.bratavik.lottery.guess.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.AdInfo;

import java.util.List;

public class GuessMainConfig {

   private HotPrizes hotPrizes;

   private SignUpMatch signupMatch;

   private ArrayWrapper<AdInfo> adsPhotos;

   /**
    * The parameter order differs from the field order: ads come first, then hot prizes, then the
    * sign-up match.
    */
   public GuessMainConfig(ArrayWrapper<AdInfo> adInfos, HotPrizes hotPrizes, SignUpMatch signUpMatch) {
      this.hotPrizes = hotPrizes;
      this.signupMatch = signUpMatch;
      this.adsPhotos = adInfos;
   }

   public ArrayWrapper<AdInfo> getAdsPhotos() {
      return adsPhotos;
   }

   public HotPrizes getHotPrizes() {
      return hotPrizes;
   }

   public SignUpMatch getSignupMatch() {
      return signupMatch;
   }

   public class SignUpMatch {

      private String title;

      private String imageUrl;

      private String linkName;

      private List<Matches> matches;

      public SignUpMatch(String title, String imageUrl, String linkName, List<Matches> matches) {
         this.title = title;
         this.imageUrl = imageUrl;
         this.linkName = linkName;
         this.matches = matches;
      }

      public String getTitle() {
         return title;
      }

      public String getImageUrl() {
         return imageUrl;
      }

      public String getLinkName() {
         return linkName;
      }

      /**
       * Returns the matches list despite the getter name; Matches.getContents, by contrast,
       * returns a single Contents object.
       */
      public List<Matches> getContents() {
         return matches;
      }

      public class Matches {

         private String name;

         private Contents contents;

         public Matches(String name, Contents contents) {
            this.name = name;
            this.contents = contents;
         }

         public String getName() {
            return name;
         }

         public Contents getContents() {
            return contents;
         }

         public class Contents {

            private String title;

            private String content;

            public Contents(String title, String content) {
               this.title = title;
               this.content = content;
            }

            public String getTitle() {
               return title;
            }

            public String getContent() {
               return content;
            }

         }

      }

   }

   public class HotPrizes {
      private String title;

      private String linkName;

      private List<Prizes> prizes;

      public HotPrizes(String title, String linkName, List<Prizes> prizes) {
         this.title = title;
         this.linkName = linkName;
         this.prizes = prizes;
      }

      public String getTitle() {
         return title;
      }

      public String getLinkName() {
         return linkName;
      }

      public List<Prizes> getPrizes() {
         return prizes;
      }

      public class Prizes {
         private String name;

         private String url;

         private String tips;

         private int prizeId;

         private String explain;

         /**
          * prizeId is the only numeric field; nothing here checks the text fields for null.
          */
         public Prizes(String name, String url, String tips, int prizeId, String explain) {
            this.name = name;
            this.url = url;
            this.tips = tips;
            this.prizeId = prizeId;
            this.explain = explain;
         }

         public String getExplain() {
            return explain;
         }

         public String getName() {
            return name;
         }

         public String getUrl() {
            return url;
         }

         public String getTips() {
            return tips;
         }

         public int getPrizeId() {
            return prizeId;
         }
      }
   }
}
