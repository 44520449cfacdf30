package com.solralin.wordsearch;

public final class R {
   private R() {
   }

   public static final class anim {
      public static int anim1 = 2130772019;
      public static int anim2 = 2130772020;
      public static int anim3 = 2130772021;
      public static int anim4 = 2130772022;

      private anim() {
      }
   }

   public static final class animator {
      public static int animator1 = 2130837538;

      private animator() {
      }
   }

   public static final class array {
      public static int array1 = 2130903040;
      public static int array2 = 2130903041;
      public static int array3 = 2130903042;
      public static int array4 = 2130903043;
      public static int array5 = 2130903044;

      private array() {
      }
   }

   public static final class attr {
      public static int attr1 = 2130969791;
      public static int attr2 = 2130969792;

      private attr() {
      }
   }

   public static final class bool {
      public static int bool1 = 2131034114;
      public static int bool10 = 2131034123;
      public static int bool11 = 2131034124;
      public static int bool12 = 2131034125;
      public static int bool13 = 2131034126;
      public static int bool14 = 2131034127;
      public static int bool15 = 2131034128;
      public static int bool2 = 2131034115;
      public static int bool3 = 2131034116;
      public static int bool4 = 2131034117;
      public static int bool5 = 2131034118;
      public static int bool6 = 2131034119;
      public static int bool7 = 2131034120;
      public static int bool8 = 2131034121;
      public static int bool9 = 2131034122;

      private bool() {
      }
   }

   public static final class color {
      public static int color1 = 2131099688;
      public static int color10 = 2131099788;
      public static int color11 = 2131100241;
      public static int color12 = 2131100486;
      public static int color2 = 2131099712;
      public static int color3 = 2131099726;
      public static int color4 = 2131099727;
      public static int color5 = 2131099728;
      public static int color6 = 2131099729;
      public static int color7 = 2131099730;
      public static int color8 = 2131099731;
      public static int color9 = 2131099732;

      private color() {
      }
   }

   public static final class dimen {
      public static int dimen1 = 2131166065;
      public static int dimen10 = 2131166074;
      public static int dimen11 = 2131166075;
      public static int dimen12 = 2131166076;
      public static int dimen13 = 2131166077;
      public static int dimen14 = 2131166078;
      public static int dimen15 = 2131166079;
      public static int dimen16 = 2131166080;
      public static int dimen17 = 2131166083;
      public static int dimen18 = 2131166084;
      public static int dimen19 = 2131166085;
      public static int dimen2 = 2131166066;
      public static int dimen20 = 2131166086;
      public static int dimen21 = 2131166087;
      public static int dimen22 = 2131166088;
      public static int dimen23 = 2131166089;
      public static int dimen24 = 2131166090;
      public static int dimen25 = 2131166091;
      public static int dimen3 = 2131166067;
      public static int dimen4 = 2131166068;
      public static int dimen5 = 2131166069;
      public static int dimen6 = 2131166070;
      public static int dimen7 = 2131166071;
      public static int dimen8 = 2131166072;
      public static int dimen9 = 2131166073;

      private dimen() {
      }
   }

   public static final class drawable {
      public static int drawable1 = 2131230847;
      public static int drawable10 = 2131230995;
      public static int drawable11 = 2131230996;
      public static int drawable12 = 2131231073;
      public static int drawable13 = 2131231074;
      public static int drawable14 = 2131231083;
      public static int drawable15 = 2131231084;
      public static int drawable16 = 2131231101;
      public static int drawable2 = 2131230913;
      public static int drawable3 = 2131230924;
      public static int drawable4 = 2131230927;
      public static int drawable5 = 2131230929;
      public static int drawable6 = 2131230959;
      public static int drawable7 = 2131230963;
      public static int drawable8 = 2131230980;
      public static int drawable9 = 2131230991;

      private drawable() {
      }
   }

   public static final class font {
      private font() {
      }
   }

   public static final class id {
      public static int id1 = 2131362196;
      public static int id10 = 2131362293;
      public static int id11 = 2131362294;
      public static int id12 = 2131362295;
      public static int id13 = 2131362330;
      public static int id14 = 2131362331;
      public static int id15 = 2131362340;
      public static int id16 = 2131362345;
      public static int id17 = 2131362346;
      public static int id18 = 2131362347;
      public static int id19 = 2131362348;
      public static int id2 = 2131362198;
      public static int id20 = 2131362349;
      public static int id21 = 2131362350;
      public static int id22 = 2131362351;
      public static int id23 = 2131362459;
      public static int id24 = 2131362470;
      public static int id25 = 2131362476;
      public static int id26 = 2131362488;
      public static int id27 = 2131361868;
      public static int id28 = 2131362506;
      public static int id29 = 2131361930;
      public static int id3 = 2131362236;
      public static int id30 = 2131362513;
      public static int id31 = 2131361940;
      public static int id32 = 2131362530;
      public static int id33 = 2131361956;
      public static int id34 = 2131362559;
      public static int id35 = 2131361957;
      public static int id36 = 2131362583;
      public static int id37 = 2131361975;
      public static int id38 = 2131362584;
      public static int id39 = 2131362036;
      public static int id4 = 2131362251;
      public static int id40 = 2131362588;
      public static int id41 = 2131362037;
      public static int id42 = 2131362589;
      public static int id43 = 2131362052;
      public static int id44 = 2131362590;
      public static int id45 = 2131362057;
      public static int id46 = 2131362597;
      public static int id47 = 2131362066;
      public static int id48 = 2131362599;
      public static int id49 = 2131362088;
      public static int id5 = 2131362252;
      public static int id50 = 2131362624;
      public static int id51 = 2131362096;
      public static int id52 = 2131362639;
      public static int id53 = 2131362097;
      public static int id54 = 2131362642;
      public static int id55 = 2131362127;
      public static int id56 = 2131362139;
      public static int id57 = 2131362140;
      public static int id58 = 2131362152;
      public static int id59 = 2131362158;
      public static int id6 = 2131362260;
      public static int id60 = 2131362167;
      public static int id61 = 2131362172;
      public static int id62 = 2131362173;
      public static int id63 = 2131362174;
      public static int id64 = 2131362177;
      public static int id65 = 2131362183;
      public static int id66 = 2131362187;
      public static int id7 = 2131362261;
      public static int id8 = 2131362291;
      public static int id9 = 2131362292;

      private id() {
      }
   }

   public static final class integer {
      public static int integer1 = 2131427334;
      public static int integer10 = 2131427343;
      public static int integer11 = 2131427344;
      public static int integer12 = 2131427345;
      public static int integer13 = 2131427346;
      public static int integer14 = 2131427347;
      public static int integer15 = 2131427348;
      public static int integer16 = 2131427349;
      public static int integer17 = 2131427350;
      public static int integer18 = 2131427351;
      public static int integer2 = 2131427335;
      public static int integer3 = 2131427336;
      public static int integer4 = 2131427337;
      public static int integer5 = 2131427338;
      public static int integer6 = 2131427339;
      public static int integer7 = 2131427340;
      public static int integer8 = 2131427341;
      public static int integer9 = 2131427342;

      private integer() {
      }
   }

   public static final class layout {
      public static int layout1 = 2131558428;
      public static int layout10 = 2131558473;
      public static int layout11 = 2131558560;
      public static int layout2 = 2131558429;
      public static int layout3 = 2131558430;
      public static int layout4 = 2131558431;
      public static int layout5 = 2131558445;
      public static int layout6 = 2131558448;
      public static int layout7 = 2131558450;
      public static int layout8 = 2131558452;
      public static int layout9 = 2131558472;

      private layout() {
      }
   }

   public static final class menu {
      private menu() {
      }
   }

   public static final class mipmap {
      private mipmap() {
      }
   }

   public static final class raw {
      public static int raw1 = 2131886082;
      public static int raw2 = 2131886569;
      public static int raw3 = 2131886570;

      private raw() {
      }
   }

   public static final class string {
      public static int string1 = 2131951939;
      public static int string10 = 2131951955;
      public static int string11 = 2131951956;
      public static int string12 = 2131951957;
      public static int string13 = 2131951960;
      public static int string14 = 2131951974;
      public static int string15 = 2131951975;
      public static int string16 = 2131951982;
      public static int string17 = 2131951989;
      public static int string18 = 2131951990;
      public static int string19 = 2131952016;
      public static int string2 = 2131951941;
      public static int string20 = 2131952017;
      public static int string21 = 2131952018;
      public static int string22 = 2131952056;
      public static int string23 = 2131952057;
      public static int string24 = 2131952058;
      public static int string25 = 2131951656;
      public static int string26 = 2131951670;
      public static int string27 = 2131951690;
      public static int string28 = 2131951706;
      public static int string29 = 2131951707;
      public static int string3 = 2131951942;
      public static int string30 = 2131951726;
      public static int string31 = 2131951727;
      public static int string32 = 2131951728;
      public static int string33 = 2131951729;
      public static int string34 = 2131951730;
      public static int string35 = 2131951744;
      public static int string36 = 2131951748;
      public static int string37 = 2131951749;
      public static int string38 = 2131951751;
      public static int string39 = 2131951762;
      public static int string4 = 2131951943;
      public static int string40 = 2131951764;
      public static int string41 = 2131951765;
      public static int string42 = 2131951773;
      public static int string43 = 2131951791;
      public static int string44 = 2131951792;
      public static int string45 = 2131951793;
      public static int string46 = 2131951803;
      public static int string47 = 2131951810;
      public static int string48 = 2131951823;
      public static int string49 = 2131951872;
      public static int string5 = 2131951950;
      public static int string50 = 2131951938;
      public static int string6 = 2131951951;
      public static int string7 = 2131951952;
      public static int string8 = 2131951953;
      public static int string9 = 2131951954;

      private string() {
      }
   }

   public static final class style {
      private style() {
      }
   }

   public static final class styleable {
      public static int styleable1 = 25;
      public static int styleable2 = 0;
      public static int styleable3 = 26;
      public static int styleable4 = 1;
      public static int styleable5 = 27;
      public static int styleable6 = 2;
      public static int styleable7 = 28;
      public static int styleable8 = 3;
      public static int styleable9 = 29;
      public static int styleable10 = 4;
      public static int styleable11 = 30;
      public static int styleable12 = 5;
      public static int styleable13 = 31;
      public static int styleable14 = 6;
      public static int styleable15 = 32;
      public static int styleable16 = 7;
      public static int styleable17 = 33;
      public static int styleable18 = 8;
      public static int styleable19 = 34;
      public static int styleable20 = 9;
      public static int styleable21 = 35;
      public static int styleable22 = 10;
      public static int styleable23 = 36;
      public static int styleable24 = 37;
      public static int styleable25 = 0;
      public static int styleable26 = 38;
      public static int styleable27 = 1;
      public static int styleable28 = 39;
      public static int styleable29 = 40;
      public static int styleable30 = 41;
      public static int styleable31 = 0;
      public static int styleable32 = 42;
      public static int styleable33 = 1;
      public static int styleable34 = 43;
      public static int styleable35 = 2;
      public static int styleable36 = 44;
      public static int styleable37 = 3;
      public static int styleable38 = 45;
      public static int styleable39 = 4;
      public static int styleable40 = 46;
      public static int styleable41 = 5;
      public static int styleable42 = 47;
      public static int styleable43 = 48;
      public static int styleable44 = 49;
      public static int styleable45 = 50;
      public static int styleable46 = 51;
      public static int styleable47 = 0;
      public static int styleable48 = 52;
      public static int styleable49 = 1;
      public static int styleable50 = 53;
      public static int styleable51 = 2;
      public static int styleable52 = 54;
      public static int styleable53 = 3;
      public static int styleable54 = 55;
      public static int styleable55 = 4;
      public static int styleable56 = 56;
      public static int styleable57 = 5;
      public static int styleable58 = 57;
      public static int styleable59 = 6;
      public static int styleable60 = 58;
      public static int styleable61 = 7;
      public static int styleable62 = 59;
      public static int styleable63 = 8;
      public static int styleable64 = 60;
      public static int styleable65 = 9;
      public static int styleable66 = 61;
      public static int styleable67 = 10;
      public static int styleable68 = 62;
      public static int styleable69 = 11;
      public static int styleable70 = 63;
      public static int styleable71 = 12;
      public static int styleable72 = 64;
      public static int styleable73 = 13;
      public static int styleable74 = 14;
      public static int styleable75 = 0;
      public static int styleable76 = 15;
      public static int styleable77 = 3;
      public static int styleable78 = 16;
      public static int styleable79 = 17;
      public static int styleable80 = 0;
      public static int styleable81 = 18;
      public static int styleable82 = 1;
      public static int styleable83 = 19;
      public static int styleable84 = 20;
      public static int styleable85 = 0;
      public static int styleable86 = 21;
      public static int styleable87 = 1;
      public static int styleable88 = 22;
      public static int styleable89 = 2;
      public static int styleable90 = 23;
      public static int styleable91 = 3;
      public static int styleable92 = 24;
      public static int[] styleable93 = new int[]{2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757};
      public static int[] styleable94 = new int[]{2130969246, 2130969302, 2130969409, 2130970013};
      public static int[] styleable95 = new int[]{2130969209, 2130969212};
      public static int[] styleable96 = new int[]{2130969208, 2130969211, 2130969407, 2130969410};
      public static int[] styleable97 = new int[]{2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969401, 2130969402, 2130969407, 2130969410, 2130969715, 2130969798};
      public static int[] styleable98 = new int[]{2130969401, 2130969402};
      public static int[] styleable99 = new int[]{2130969204, 2130969612, 2130969613, 2130969654, 2130969966};
      public static int[] styleable100 = new int[]{2130969276, 2130969650, 2130969715, 2130969797, 2130969798, 2130969799};
      public static int[] styleable101 = new int[]{2130969791, 2130969792};

      private styleable() {
      }
   }
}
